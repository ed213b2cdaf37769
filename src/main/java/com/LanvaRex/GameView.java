/*
 * Custom view that paints a graph held by the NodeManager and EdgeManager singletons and passes
 * raw touch input to a ScreenListener. Each onDraw reads both singletons again and paints edges
 * with arrowheads on directed ones. It then paints an optional red drag line, the node circles on
 * top, and a fixed strip of white shapes. Down, move and up touches become codes 1, 2 and 3 for
 * the listener.
 */
package com.LanvaRex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Enumeration;

public class GameView extends View{
	public int gx,gy;
	public NodeManager m_node;
	public EdgeManager m_edge;
	public int height=14,dist=30,xdist=30;
	private Paint blue,red,maroon,lightblue,yellow,white;
	/**
	 * A value of 0 matches no node, since NodeManager hands out handles from 1.
	 */
	public int currNode,startNode;
	public float currX,currY;
	private ScreenListener mScreenListener;
	public GameView(Context context, AttributeSet attr) {
		super(context, attr);
		gx=0;
		gy=0;
		blue = new Paint();
		blue.setColor(Color.BLUE);
		blue.setStrokeWidth(4);
		lightblue = new Paint();
		lightblue.setColor(0xffaaaaff);
		lightblue.setStrokeWidth(4);
		red = new Paint();
		red.setColor(Color.RED);
		red.setStrokeWidth(4);
		maroon = new Paint();
		maroon.setColor(0xffaa5555);
		maroon.setStrokeWidth(4);
		yellow = new Paint();
		yellow.setColor(Color.YELLOW);
		yellow.setStrokeWidth(4);
		white = new Paint();
		white.setColor(Color.WHITE);
		white.setStrokeWidth(4);
		currNode=0;
		startNode=0;
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		m_node=NodeManager.getInstance();
		m_edge=EdgeManager.getInstance();
		// Edges are painted first so that node circles painted later cover the line ends.
		Enumeration e = m_edge.edge.elements();
		while(e.hasMoreElements())
		{
			Edge edge=(Edge) e.nextElement();
			// Type 2 draws maroon, 1 light blue and 0 blue; any other type draws no line but can
			// still get an arrowhead.
			if(edge.type==2)
				canvas.drawLine(m_node.getNodeX(edge.sNode), m_node.getNodeY(edge.sNode), m_node.getNodeX(edge.eNode), m_node.getNodeY(edge.eNode), maroon);
			if(edge.type==1)
				canvas.drawLine(m_node.getNodeX(edge.sNode), m_node.getNodeY(edge.sNode), m_node.getNodeX(edge.eNode), m_node.getNodeY(edge.eNode), lightblue);
			else if(edge.type==0)
				canvas.drawLine(m_node.getNodeX(edge.sNode), m_node.getNodeY(edge.sNode), m_node.getNodeX(edge.eNode), m_node.getNodeY(edge.eNode), blue);
			if(edge.dir==0)
				continue;
			// directed edge: draw an arrowhead at the midpoint
			float x1,x2,y1,y2;
			// dir 1 points the arrow from sNode to eNode; any other nonzero dir reverses it.
			if(edge.dir==1) x1=m_node.getNodeX(edge.sNode);
			else x1=m_node.getNodeX(edge.eNode);
			if(edge.dir==1) x2=m_node.getNodeX(edge.eNode);
			else x2=m_node.getNodeX(edge.sNode);
			if(edge.dir==1) y1=m_node.getNodeY(edge.sNode);
			else y1=m_node.getNodeY(edge.eNode);
			if(edge.dir==1) y2=m_node.getNodeY(edge.eNode);
			else y2=m_node.getNodeY(edge.sNode);
			float a1=(x1+x2)/2,a2=(y1+y2)/2;
			float m,q;
			// The slope is clamped to ±100, which also stands in for vertical lines; atan(100) is
			// about 1.56 rad, nearly straight down in screen coordinates.
			if(x1==x2)
				m=100;
			else
				m=(y2-y1)/(x2-x1);
			if(m>100)
				m=100;
			if(m<-100)
				m=-100;
			q=(float)Math.atan(m);
			// atan only spans -pi/2 to pi/2, so adding about pi turns leftward and upward vectors
			// around.
			if(x1>x2)
				q+=3.14;
			if(x1==x2 && y1>y2)
				q+=3.14;
			// Two 12-pixel strokes at about 45 degrees either side of the reverse direction meet
			// at the midpoint. For (0,0) to (100,0), q=0 and the strokes run from (50,0) back to
			// about (41.5,±8.5), so the arrow points right.
			canvas.drawLine(a1, a2,(float)(a1-12*Math.cos(q+0.785)), (float)(a2-12*Math.sin(q+0.785)), blue);
			canvas.drawLine(a1, a2,(float)(a1-12*Math.cos(q-0.785)), (float)(a2-12*Math.sin(q-0.785)), blue);
		}
		// Red line from the current node to the latest touch point.
		if(currNode!=0)
			canvas.drawLine(m_node.getNodeX(currNode), m_node.getNodeY(currNode), currX, currY, red);
		e = m_node.node.elements();
		while(e.hasMoreElements())
		{
			Node node=(Node) e.nextElement();
			if(node.type==1)
				canvas.drawCircle(node.x, node.y,10,blue);
			else if(node.type>10)
				canvas.drawCircle(node.x, node.y,10,yellow);
			// Painted after the type circle, so the start node always shows red.
			if(node.handle==startNode)
				canvas.drawCircle(node.x, node.y,10,red);
		}
		// Fixed pixels, independent of gx and gy: with height 14 and dist 30 the strip spans y 330
		// to 360. It holds a circle at x 135, arrow tips at x 60 and 210, and a square from x 240
		// to 270.
		canvas.drawCircle(xdist*4+dist/2, (height-3)*dist+dist/2, dist/2-2,white);
		canvas.drawLine(xdist*2,(height-3)*dist+dist/2,xdist*2+(dist*3)/4,(height-3)*dist,white);
		canvas.drawLine(xdist*2,(height-3)*dist+dist/2,xdist*2+(dist*3)/4,(height-2)*dist,white);
		canvas.drawLine(xdist*7,(height-3)*dist+dist/2,xdist*6+(dist*1)/4,(height-3)*dist,white);
		canvas.drawLine(xdist*7,(height-3)*dist+dist/2,xdist*6+(dist*1)/4,(height-2)*dist,white);
		canvas.drawRect(xdist*8, (height-3)*dist, xdist*9, (height-2)*dist, white);
	}
	public void setScreenListener(ScreenListener screenList) 
	{
        mScreenListener = screenList;
    }
	
	public boolean onTouchEvent(MotionEvent event) {
		int action=event.getAction();
		float x=event.getX();
		float y=event.getY();
		if(action==MotionEvent.ACTION_DOWN)
		{
			// A null listener throws here, so setScreenListener must run before touches arrive.
			mScreenListener.onScreenTouched(1,x,y);
		}
		if(action==MotionEvent.ACTION_MOVE)
		{
			mScreenListener.onScreenTouched(2,x,y);
		}
		if(action==MotionEvent.ACTION_UP)
		{
			mScreenListener.onScreenTouched(3,x,y);
		}
		// Returning true claims the gesture, so move and up events keep arriving.
		return true;
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		gx=w;
		gy=h;
	}

	/**
	 * Only the superclass state is read back from the saved Bundle.
	 */
	protected void onRestoreInstanceState(Parcelable bstate) {
		// The cast needs the Bundle built by onSaveInstanceState.
		super.onRestoreInstanceState(((Bundle)bstate).getParcelable("gv_super_state"));
	}
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		Parcelable s = super.onSaveInstanceState();
		b.putParcelable("gv_super_state", s);
		return b;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full offered size whatever the spec mode.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
	}
}
