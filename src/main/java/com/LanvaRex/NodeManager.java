/*
 * Keeps the graph's nodes in a Vector inside one lazily created shared instance and hands out
 * handles counting up from 1. Every lookup scans the Vector linearly. Adjacency and degree also
 * consult the EdgeManager singleton.
 */
package com.LanvaRex;

import java.util.Enumeration;
import java.util.Vector;

public class NodeManager {
	public static NodeManager m_node=null;
	public Vector node;
	public int nodeHandle;
	public NodeManager()
	{
		nodeHandle=1;
		node=new Vector();
	}
	public void init()
	{
		// Handles restart at 1, so a handle kept from before init can match a new node.
		nodeHandle=1;
		if(!node.isEmpty())
			node.removeAllElements();
	}
	public boolean isNodeOkIn(float x,float y)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			// A point is rejected if it lies within 10 pixels of a node on both axes, which is a
			// square test rather than a circle.
			if(abs(nde.x-x)<10 && abs(nde.y-y)<10)
				return false;
		}
	return true;
	}
	public static NodeManager getInstance()
	{
		if(m_node==null)
			m_node=new NodeManager();
		return m_node;
	}
	public void addNode(float x,float y,int t)
	{
		// Post-increment gives the first node handle 1.
		node.addElement(new Node(x,y,t,nodeHandle++));
	}
	public float getNodeX(int handle)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			if(nde.handle==handle)
				return nde.x;
		}
		// A missing handle yields coordinate 0 instead of failing.
		return 0;
	}
	public float getNodeY(int handle)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			if(nde.handle==handle)
				return nde.y;
		}
		return 0;
	}
	public Node getNodeByPosition(float x,float y)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			// Uses a wider 15-pixel square than isNodeOkIn; when several nodes overlap, the first
			// in Vector order wins.
			if(abs(nde.x-x)<15 && abs(nde.y-y)<15)
				return nde;
		}
		return null;
	}
	public Node getNodeByHandle(int handle)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			if(nde.handle==handle)
				return nde;
		}
		return null;
	}
	public void removeNodeByHandle(int handle)
	{
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			if(nde.handle==handle)
				node.removeElement(nde);
		}
	}
	public void Edit(Node nd)
	{
		// The node keeps its handle but moves to the end of the Vector.
		removeNodeByHandle(nd.handle);
		node.addElement(nd);
	}
	private float abs(float x)
	{
		return (x<0?-x:x);
	}
	public Vector adjacentNodes(int handle)
	{
		Vector adjN=new Vector();
		EdgeManager m_edge=EdgeManager.getInstance();
		Enumeration e = node.elements();
		while(e.hasMoreElements())
		{
			Node nde=(Node) e.nextElement();
			// Collects, in Vector order, every node for which edgePresent holds.
			if(m_edge.edgePresent(nde.handle, handle))
				adjN.addElement(nde);
		}
		return adjN;
	}
	public int degree(int nHandle,boolean count)
	{
		int cnt=0;
		EdgeManager m_edge=EdgeManager.getInstance();
		Enumeration e = m_edge.edge.elements();
		while(e.hasMoreElements())
		{
			Edge ed=(Edge) e.nextElement();
			if(!ed.isOneOfTheNode(nHandle))
				continue;
			// With count true the edge types are summed, otherwise edges are counted; incident
			// edges of types 1 and 2 give 3 against 2.
			if(count)
				cnt+=ed.type;
			else
				++(cnt);
		}
		return cnt;
	}
}
