/*
 * Drives MainActivity under Robolectric the way a player would, through button clicks and touch
 * events sent to the GameView. Screen positions come from the game's grid: columns nxDist wide,
 * rows nDist high, with the control strip in row nHeight - 3. Stages are compared as sorted edge
 * strings and as summed remaining passes. Native graphics mode lets the drawn pixels be read back.
 */
package com.LanvaRex;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The jobs as a player does them: through the launcher Activity, its buttons and the GameView's
 * touch events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	
	/**
	 * Controls sit in the even strip columns 2 to 8; the odd columns between them hold no control.
	 */
	private static final int BACK = 2, REFRESH = 4, NEW_STAGE = 6, SOLVE = 8;
	
	private MainActivity activity;
	private GameView view;
	private GameManager game;
	
	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}
	
	private void click(int id) {
		activity.findViewById(id).performClick();
	}
	
	private void play(int levelButton) {
		click(R.id.play);
		click(levelButton);
		// Runs the pending layout pass, so that the activity's layout listener creates the
		// GameManager before it is read.
		ShadowLooper.idleMainLooper();
		view = (GameView)activity.findViewById(R.id.gameView);
		game = activity.mGameManager;
	}
	
	private void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}
	
	private void tapNode(int handle) {
		Node n = NodeManager.getInstance().getNodeByHandle(handle);
		tap(n.x, n.y);
	}
	
	private float controlX(int column) {
		// The centre of a column, e.g. nxDist 48 and column 2 give 96 + 24 = 120.
		return game.nxDist*column + game.nxDist/2f;
	}
	
	private float stripY() {
		// The middle of the strip row, e.g. nHeight 10 and nDist 80 give 7*80 + 40 = 600.
		return (game.nHeight - 3)*game.nDist + game.nDist/2f;
	}
	
	/** Step i of the solution in the order of play. */
	private Edge step(int i) {
		// The solution is stored last step first, so step 0 is its last element.
		return (Edge)game.solution.elementAt(game.solution.size() - 1 - i);
	}
	
	private void playSteps(int count) {
		// Taps count + 1 nodes: the first step's start, then the end of each step.
		tapNode(step(0).sNode);
		for(int i = 0; i < count; i++)
			tapNode(step(i).eNode);
	}
	
	private String stage() {
		TreeSet<String> s = new TreeSet<String>();
		for(Object o : EdgeManager.getInstance().edge){
			Edge e = (Edge)o;
			// Sorting makes the string independent of edge order, so two stages compare equal
			// exactly when their edges, passes and arrows match.
			s.add(e.sNode + "-" + e.eNode + ":" + e.type + "/" + e.dir);
		}
		return s.toString();
	}
	
	private int passesLeft() {
		int sum = 0;
		for(Object e : EdgeManager.getInstance().edge)
			sum += ((Edge)e).type;
		return sum;
	}
	
	@Test
	public void startShowsTheMainMenu() {
		assertEquals("Start", ((Button)activity.findViewById(R.id.play)).getText().toString());
		assertEquals("Settings", ((Button)activity.findViewById(R.id.settings)).getText().toString());
	}
	
	@Test
	public void levelButtonsStartAGameAtTheirLevel() {
		int[] buttons = {R.id.level1, R.id.level2, R.id.level3};
		for(int level = 0; level < 3; level++){
			play(buttons[level]);
			assertEquals(level, game.level);
			assertEquals(view.gx, game.ox);
			assertEquals(view.gy, game.oy);
			// Each level adds at least five nodes.
			assertTrue(NodeManager.getInstance().node.size() >= 5*(level + 1));
			// the framework hands the game screen's saved state back, as when it is recreated
			activity.getWindow().restoreHierarchyState(activity.getWindow().saveHierarchyState());
			activity.setHomeState();
		}
	}
	
	@Test
	public void backAndHomeReturnToTheMainMenu() {
		click(R.id.play);
		click(R.id.back);
		assertNotNull(activity.findViewById(R.id.settings));
		click(R.id.settings);
		assertNotNull(activity.findViewById(R.id.home));
		assertTrue(((TextView)activity.findViewById(R.id.home)).getText().length() > 0);
		click(R.id.home);
		assertNotNull(activity.findViewById(R.id.play));
	}
	
	@Test
	public void stageAndStripAreDrawnWhereTheTapsAreTested() {
		play(R.id.level1);
		assertEquals(game.nxDist, view.xdist);
		assertEquals(game.nDist, view.dist);
		assertEquals(game.nHeight, view.height);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		int stripTop = (game.nHeight - 3)*game.nDist;
		for(Object o : NodeManager.getInstance().node){
			Node n = (Node)o;
			// A node's centre is drawn blue or yellow.
			int colour = screen.getPixel((int)n.x, (int)n.y);
			assertTrue(colour == Color.BLUE || colour == Color.YELLOW);
			// Nodes stay more than 10 pixels above the strip, so taps on nodes never reach the
			// controls.
			assertTrue(n.y + 10 < stripTop);
		}
		for(int column = BACK; column <= SOLVE; column += 2){
			boolean drawn = false;
			// The cell's border pixels are skipped, so only a white mark inside the cell counts.
			for(int x = game.nxDist*column + 1; x < game.nxDist*(column + 1); x++)
				for(int y = stripTop + 1; y < stripTop + game.nDist; y++)
					drawn |= screen.getPixel(x, y) == Color.WHITE;
			assertTrue("control in column " + column, drawn);
		}
	}
	
	@Test
	public void backControlReturnsToTheMainMenu() {
		play(R.id.level1);
		tap(controlX(BACK), stripY());
		assertNotNull(activity.findViewById(R.id.play));
	}
	
	@Test
	public void playingTheWholeStageStartsANewOneAtTheSameLevel() {
		play(R.id.level2);
		String first = stage();
		int start = step(0).sNode;
		Node next = NodeManager.getInstance().getNodeByHandle(step(0).eNode);
		tapNode(start);
		assertEquals(start, view.startNode);
		// The first step is played as a drag rather than as two taps.
		touch(MotionEvent.ACTION_MOVE, next.x, next.y);
		touch(MotionEvent.ACTION_UP, next.x, next.y);
		int steps = game.solution.size();
		// One pass is used for the first step.
		assertEquals(steps - 1, passesLeft());
		for(int i = 1; i < steps; i++)
			tapNode(step(i).eNode);
		assertNotEquals(first, stage());
		assertEquals(game.PREINIT, game.m_state);
		assertEquals(1, game.level);
		// Finishing replaces the stage at the same level, with its passes again equal to its
		// solution length.
		assertEquals(game.solution.size(), passesLeft());
	}
	
	@Test
	public void touchesFollowArrowsPassesAndPairs() {
		play(R.id.level1);
		NodeManager nodes = NodeManager.getInstance();
		EdgeManager edges = EdgeManager.getInstance();
		// The generated stage is replaced by a hand-made graph; the game keeps playing on the
		// singletons.
		nodes.init();
		edges.init();
		nodes.addNode(40, 40, 1);
		nodes.addNode(140, 40, 1);
		nodes.addNode(240, 40, 1);
		nodes.addNode(40, 140, 15);  // paired with 5
		nodes.addNode(140, 140, 14); // paired with 4
		edges.addEdge(1, 2, 2);
		edges.addEdge(2, 3, 1);
		edges.addEdge(1, 4, 1);
		edges.addEdge(5, 3, 1);
		edges.addEdge(5, 2, 1);
		edges.getEdgeByNodes(2, 3).setDirection(2, 3);
		
		tapNode(3);
		tapNode(2);   // against the arrow
		tap(240, 240); // empty space
		tapNode(1);   // not joined to 3
		assertEquals(3, game.currNode);
		// The three rejected taps leave 3 current and all 2+1+1+1+1 = 6 passes in place.
		assertEquals(6, passesLeft());
		// Edge 3-5 is used, and play continues from 5's partner.
		tapNode(5);
		assertEquals("goes on from the partner", 4, game.currNode);
		tapNode(1);
		assertEquals(1, game.currNode);
		tapNode(2);
		assertEquals(1, edges.getEdgeByNodes(1, 2).type);
		tapNode(1);
		// 6 minus the passes of 3-5, 4-1, 1-2 and 2-1 leaves 2, on 2-3 and 5-2.
		tapNode(2);   // the double edge is used up
		assertEquals(1, game.currNode);
		assertEquals(2, passesLeft());
	}
	
	@Test
	public void refreshPutsTheStageBackAsItStarted() {
		play(R.id.level1);
		String first = stage();
		playSteps(2);
		assertNotEquals(first, stage());
		// Refresh puts back every edge, pass and arrow and returns the state to PREINIT.
		tap(controlX(REFRESH), stripY());
		assertEquals(first, stage());
		assertEquals(game.PREINIT, game.m_state);
	}
	
	@Test
	public void newStageControlGivesANewStageAtTheSameLevel() {
		play(R.id.level3);
		String first = stage();
		tap(controlX(NEW_STAGE), stripY());
		assertNotEquals(first, stage());
		assertEquals(2, game.level);
		assertTrue(NodeManager.getInstance().node.size() >= 15);
	}
	
	@Test
	public void solveControlPlaysTheSolutionFromTheStart() {
		play(R.id.level2);
		int passes = passesLeft();
		playSteps(2);
		tap(controlX(SOLVE), stripY());
		// Solve first restores the stage, then plays one step.
		assertEquals("restored, then one step", passes - 1, passesLeft());
		// Each tap plays one step and each step uses one pass, so the remaining taps use them all
		// up.
		for(int i = 1; i < passes; i++)
			tap(controlX(SOLVE), stripY());
		assertEquals(0, passesLeft());
	}
	
	@Test
	public void controlReleasedOutsideItChangesNothing() {
		play(R.id.level1);
		playSteps(1);
		String played = stage();
		int current = game.currNode;
		for(int column = BACK; column <= SOLVE; column += 2){
			touch(MotionEvent.ACTION_DOWN, controlX(column), stripY());
			// Released in the next column, the tap leaves its control, so the state stays INIT.
			touch(MotionEvent.ACTION_UP, controlX(column + 1), stripY());
			assertEquals(game.INIT, game.m_state);
		}
		assertEquals(played, stage());
		assertEquals(current, game.currNode);
		assertNotNull(activity.findViewById(R.id.gameView));
	}
}
