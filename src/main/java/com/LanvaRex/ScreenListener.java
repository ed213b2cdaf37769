/*
 * Callback receiving a touch phase code and coordinates from GameView.
 */
package com.LanvaRex;

public interface ScreenListener { 
	public void onScreenTouched(int which,float x,float y);
}
