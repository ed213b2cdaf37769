/*
 * Data record for one graph vertex: position, type and handle.
 */
package com.LanvaRex;

public class Node {
	public float x,y;
	public int type,handle;
	
	public Node(float x,float y,int type,int handle)
	{
		this.x=x;
		this.y=y;
		this.type=type;
		this.handle=handle;
	}
	
}
