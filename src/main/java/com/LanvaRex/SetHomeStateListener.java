/*
 * Single-method callback with no arguments and no return value.
 */
package com.LanvaRex;

public interface SetHomeStateListener {
	public void setHomeState();
}
