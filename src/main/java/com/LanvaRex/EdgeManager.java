/*
 * Keeps one shared list of edges between node handles and decides whether a new straight segment
 * between two nodes may be drawn. Edges are looked up through the direction- and count-aware
 * Edge.valid test. isValidEdge refuses a segment that crosses a stored edge sharing no endpoint
 * with it, or that crosses the small cross around any node, using NodeManager positions.
 */
package com.LanvaRex;

import java.util.Enumeration;
import java.util.Vector;

public class EdgeManager
{
	public Vector edge=new Vector();
	public static EdgeManager m_edge;

	
	public void init()
	{
		if(!edge.isEmpty())
		{
			edge.removeAllElements();
		}
	}
	public static EdgeManager getInstance()
	{
		if(m_edge==null)
			m_edge= new EdgeManager();
		
		return m_edge;
	}
	
	public void addEdge(int s, int e, int t)
	{
		edge.addElement( new Edge(s,e,t) );
	}
	
	/**
	 * Returns the first matching edge in list order, or null when no edge passes the valid test.
	 */
	public Edge getEdgeByNodes(int n1, int n2)
	{
		Enumeration e=edge.elements();
		while(e.hasMoreElements())
		{
			Edge ed=(Edge)  e.nextElement();
			
			if(ed.valid(n1, n2))
			{
				return ed;
			}
			
		}
		
		return null;
		
	}
	public void removeEdge(Edge e1)
	{
		// Iterating over a clone lets removals from the live list leave the enumeration intact;
		// every edge with the same endpoints in the same order is removed, and reversed ones stay.
		Enumeration e=((Vector)edge.clone()).elements();
		while(e.hasMoreElements())
		{
			Edge edg=(Edge)e.nextElement();
			
			if(edg.sNode==e1.sNode && edg.eNode ==e1.eNode)
			{
			
					edge.removeElement(edg);
			}
		}
	}
	
	/**
	 * The given edge replaces the entries with its start and end nodes and ends up last in the
	 * list.
	 */
	public void Edit(Edge edg)
	{
		removeEdge(edg);
		edge.addElement(edg);
		
	}
	
	
	public boolean edgePresent(int x,int y)
	{
		Enumeration e=edge.elements();
		while(e.hasMoreElements())
		{
			Edge ed=(Edge)e.nextElement();
			if(ed.valid(x, y))
				return true;
		}
		return false;
	}
	
	
	public boolean isValidEdge(int x,int y)
	{
	
			if(clashWithPreviousEdge(x,y) || tooCloseToNodes(x,y))
				return false;
		
		return true;
	}

	
	// Checks the segment x-y against a small cross drawn around every node
	private boolean tooCloseToNodes(int x,int y)
	{
		NodeManager m_node=NodeManager.getInstance();
		Enumeration n=m_node.node.elements();
		
		while(n.hasMoreElements())
		{
			Node nd=(Node)n.nextElement();
			
			float x1=m_node.getNodeByHandle(x).x;
			float y1=m_node.getNodeByHandle(x).y;
			float x2=m_node.getNodeByHandle(y).x;
			float y2=m_node.getNodeByHandle(y).y;
			
			// For a node at (100,50) the arms are (85,50)-(115,50) and (100,35)-(100,65).
			if(clash(x1,y1,x2,y2,nd.x-15.0F,nd.y,nd.x+15.0F,nd.y))
			{
				return true;
			}	
			if(clash(x1,y1,x2,y2,nd.x,nd.y-15.0F,nd.x,nd.y+15.0F ))
			{
				return true;
			}
		}
		
		
		return false;
	}
	
	private boolean clashWithPreviousEdge(int x,int y)
	{
		Enumeration e=edge.elements();
		if(edge.isEmpty())
		{
			return false;
		}
		
		while(e.hasMoreElements())
		{
			Edge edg=(Edge)e.nextElement();
			NodeManager m_node=NodeManager.getInstance();
			
			int l1n1=edg.sNode;
			int l1n2=edg.eNode;
			int l2n1=x;
			int l2n2=y;
			
			
			// Edges that share a node with the new segment always meet it at that node, so they
			// are skipped rather than reported as crossings.
			if(l1n1==l2n1 || l1n1==l2n2 || l1n2==l2n1 || l1n2==l2n2)
				continue;
			
			
			float l1n1x=m_node.getNodeByHandle(l1n1).x;
			float l1n1y=m_node.getNodeByHandle(l1n1).y;
			float l1n2x=m_node.getNodeByHandle(l1n2).x;
			float l1n2y=m_node.getNodeByHandle(l1n2).y;
			
			
			float l2n1x=m_node.getNodeByHandle(l2n1).x;
			float l2n1y=m_node.getNodeByHandle(l2n1).y;
			float l2n2x=m_node.getNodeByHandle(l2n2).x;
			float l2n2y=m_node.getNodeByHandle(l2n2).y;
			
			if(clash(l1n1x,l1n1y,l1n2x,l1n2y,l2n1x,l2n1y,l2n2x,l2n2y)  )
				return true;
			
		}
		
		return false;
	}

	// Returns true when the two line segments cross each other
	private boolean clash(float l1n1x,float l1n1y,float l1n2x,float l1n2y,float l2n1x,float l2n1y,float l2n2x,float l2n2y)
	{
		// Vertical segments are handled separately so that no slope divides by a zero x
		// difference; the inclusive comparisons treat an endpoint lying exactly on the other line
		// as no crossing.
		if(l1n1x==l1n2x)
		{
			if((l2n1x>=l1n1x && l2n2x>=l1n1x)||(l2n1x<=l1n1x && l2n2x<=l1n1x))
			{
				return false;
			}
			else if(l2n1x==l2n2x)
			{
				if(l1n1y>=l2n1y && l1n2y>=l2n1y && l1n1y>=l2n2y && l1n2y>=l2n2y)
					return false;
				else if(l1n1y<=l2n1y && l1n2y<=l2n1y && l1n1y<=l2n2y && l1n2y<=l2n2y)
					return false;
			}
			else
			{
				float y=(l1n1x-l2n1x)*(l2n2y-l2n1y)/(l2n2x-l2n1x)+l2n1y;
				
				if((y>=l1n1y && y>=l1n2y)||(y<=l1n1y && y<=l1n2y))
				{
					return false;
				}
			}
		}
		else if(l2n1x==l2n2x)
		{
			if((l1n1x>=l2n1x && l1n2x>=l2n1x)||(l1n1x<=l2n1x && l1n2x<=l2n1x))
			{
				return false;
			}
			else
			{
				float y=(l2n1x-l1n1x)*(l1n2y-l1n1y)/(l1n2x-l1n1x)+l1n1y;
				
				if((y>=l2n1y && y>=l2n2y)||(y<=l2n1y && y<=l2n2y))
					return false;
			}
		}
		else
		{
			// y1 and y2 are line one's heights at the x of each end of segment two; ends on the
			// same side mean no crossing. For (0,0)-(10,10) against (0,10)-(10,0), 0 and 10 face
			// 10 and 0, so the mirrored check runs and the result is true.
			float y1=(l2n1x-l1n1x)*(l1n2y-l1n1y)/(l1n2x-l1n1x)+l1n1y;
			float y2=(l2n2x-l1n1x)*(l1n2y-l1n1y)/(l1n2x-l1n1x)+l1n1y;
			
			if((y1>=l2n1y && y2>=l2n2y)||(y1<=l2n1y && y2<=l2n2y))
			{
				return false;
			}
			else
			{
				y1=(l1n1x-l2n1x)*(l2n2y-l2n1y)/(l2n2x-l2n1x)+l2n1y;
				y2=(l1n2x-l2n1x)*(l2n2y-l2n1y)/(l2n2x-l2n1x)+l2n1y;
				
				if((y1>=l1n1y && y2>=l1n2y)||(y1<=l1n1y && y2<=l1n2y))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
}
