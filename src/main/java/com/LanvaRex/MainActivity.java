package com.LanvaRex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Launcher: the main menu, the level choice, the rules and the game screen, one layout each.
 */
public class MainActivity extends Activity implements SetHomeStateListener, View.OnClickListener {
	
	/**
	 * Stays null until the game screen's first layout has run; the tests read it from here.
	 */
	public GameManager mGameManager;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHomeState();
	}
	
	public void setHomeState() {
		show(R.layout.main, new int[]{R.id.play, R.id.settings});
	}
	
	/**
	 * Every id must be in the layout just set, or findViewById returns null and the listener call
	 * throws.
	 */
	private void show(int layout, int[] buttons) {
		setContentView(layout);
		for(int id : buttons)
			findViewById(id).setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.play:
			show(R.layout.levels, new int[]{R.id.level1, R.id.level2, R.id.level3, R.id.back});
			break;
		case R.id.settings:
			show(R.layout.rules, new int[]{R.id.home});
			break;
		// GameManager's EASY, MEDIUM and HARD
		case R.id.level1:
			play(0);
			break;
		case R.id.level2:
			play(1);
			break;
		case R.id.level3:
			play(2);
			break;
		default: // back, home
			setHomeState();
		}
	}
	
	/**
	 * The stage is sized to the GameView, whose gx and gy are known once it has been laid out.
	 */
	private void play(final int level) {
		setContentView(R.layout.play);
		final GameView view = findViewById(R.id.gameView);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// Removed first, so a later layout pass doesn't build a new GameManager and throw
				// away the game in progress.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				mGameManager = new GameManager(view.gx, view.gy, level);
				mGameManager.setGameView(view);
				mGameManager.setSetHomeStateListener(MainActivity.this);
				// Copied once, so the view draws with the manager's spacing and its taps land
				// where the manager tests them.
				view.xdist = mGameManager.nxDist;
				view.dist = mGameManager.nDist;
				view.height = mGameManager.nHeight;
				view.invalidate();
			}
		});
	}
}
