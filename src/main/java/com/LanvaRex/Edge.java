/*
 * Holds one connection between two nodes, with a use count in type and a direction code in dir;
 * makeACopy saves all four values into the shadow fields and writeFromCopy puts them back.
 */
package com.LanvaRex;

public class Edge 
{
	public int sNode;
	public int eNode;
	public int type;
	
	public int dir1;
	public int sNode1;
	public int eNode1;
	public int type1;
	
	public int dir;
	
	
	public void makeACopy()
	{
		sNode1=sNode;
		eNode1=eNode;
		type1=type;
		dir1=dir;
		
	}
	public void writeFromCopy()
	{
		sNode=sNode1;
		eNode=eNode1;
		type=type1;
		dir=dir1;
		
	}
	public Edge()
	{}
	
	public Edge(int n1, int n2, int tp)
	{
		sNode=n1;
		eNode=n2;
		type=tp;
		dir=0;
	}
	
	/**
	 * Direction 0 accepts either node order, 1 only sNode to eNode, and 2 only eNode to sNode; any
	 * order fails once type is 0 or less.
	 */
	public boolean valid(int n1, int n2)
	{
		if(dir==0 &&((n1==sNode&&n2==eNode)||(n1==eNode&&n2==sNode)) && type>0)
			return true;
		else if(dir==1 &&(n1==sNode&&n2==eNode) && type>0 )
			return true;
		else if(dir==2 &&(n1==eNode&&n2==sNode) && type>0)
			return true;
		
		return false;
	}
	
	public boolean isOneOfTheNode(int n)
	{
		if(n==sNode || n==eNode)
			return true;
		return false;
	}
	
	public void setDirection(int n1, int n2)
	{
		if(n1==sNode)
			dir=1;//direction from sNode to eNode
		else dir=2;
	}
	
	public void decrement()
	{
		type-=1;
	}


}
