/*
 * Checks the graph rules on the shared NodeManager and EdgeManager singletons: edge direction and
 * passes, crossing and overlap checks, node spacing and degree, path search, and generated stages.
 * Because both singletons outlive each test, emptyGraph clears them first. The tests treat node
 * handles as numbered from 1 in the order of addNode.
 */
package com.LanvaRex;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The graph rules that the stage and the touch play rest on.
 */
public class GraphRulesTest {
	
	private NodeManager nodes = NodeManager.getInstance();
	private EdgeManager edges = EdgeManager.getInstance();
	
	@Before
	public void emptyGraph() {
		nodes.init();
		edges.init();
	}
	
	@Test
	public void edgeMatchesOnlyAlongItsDirectionWhileItHasPasses() {
		// The last argument is the pass count; with no direction set, the edge matches its two
		// nodes in either order.
		Edge e = new Edge(1, 2, 1);
		assertTrue(e.valid(1, 2) && e.valid(2, 1));
		assertFalse(e.valid(1, 3));
		e.setDirection(1, 2);
		assertTrue(e.valid(1, 2));
		assertFalse(e.valid(2, 1));
		e.setDirection(2, 1);
		assertTrue(e.valid(2, 1));
		assertFalse(e.valid(1, 2));
		// Using up the only pass makes the edge invalid even along its direction.
		e.decrement();
		assertFalse(e.valid(2, 1));
	}
	
	@Test
	public void edgesMayNotCrossOrPassOverANode() {
		nodes.addNode(0, 0, 1);
		nodes.addNode(100, 100, 1);
		nodes.addNode(0, 100, 1);
		nodes.addNode(100, 0, 1);
		nodes.addNode(200, 0, 1);
		edges.addEdge(1, 2, 1);
		// Node 3 at (0,100) to node 4 at (100,0) cuts the diagonal 1-2 from (0,0) to (100,100).
		assertFalse("crosses 1-2", edges.isValidEdge(3, 4));
		// From (0,0) to (200,0) the line runs through node 4 at (100,0).
		assertFalse("passes over node 4", edges.isValidEdge(1, 5));
		assertTrue(edges.isValidEdge(1, 3));
		assertTrue(edges.isValidEdge(2, 5));
	}
	
	@Test
	public void nodesKeepTheirSpacingAndDegreeCountsPasses() {
		nodes.addNode(50, 50, 1);
		// (55,45) lies about 7.1 from (50,50) and is refused, while (60,50) at 10 is accepted.
		assertFalse(nodes.isNodeOkIn(55, 45));
		assertTrue(nodes.isNodeOkIn(60, 50));
		nodes.addNode(100, 50, 1);
		nodes.addNode(50, 100, 1);
		edges.addEdge(1, 2, 2);
		edges.addEdge(3, 1, 1);
		// With true, passes are summed (2 + 1 = 3); with false, edges are counted (2).
		assertEquals(3, nodes.degree(1, true));
		assertEquals(2, nodes.degree(1, false));
		assertEquals(2, nodes.adjacentNodes(1).size());
	}
	
	@Test
	public void noPathIsFoundBetweenSeparateParts() throws Exception {
		GameManager game = new GameManager(480, 800, 0);
		// The constructor has already built a stage into the singletons, so it is cleared before
		// the hand-made graph is added.
		emptyGraph();
		nodes.addNode(40, 40, 1);
		nodes.addNode(140, 40, 1);
		nodes.addNode(40, 140, 1);
		nodes.addNode(140, 140, 1);
		edges.addEdge(1, 2, 1);
		edges.addEdge(3, 4, 1);
		Vector st = new Vector(), end = new Vector();
		st.addElement(nodes.getNodeByHandle(1));
		end.addElement(nodes.getNodeByHandle(4));
		// The method is private, so it is reached by reflection.
		Method path = GameManager.class.getDeclaredMethod("removeEdgesInPath", Vector.class, Vector.class);
		path.setAccessible(true);
		// Nodes 1 and 4 sit in separate parts, so the search returns -1 and neither edge is
		// removed.
		assertEquals(-1, path.invoke(game, st, end));
		assertEquals(2, edges.edge.size());
	}
	
	/**
	 * A stage that can't be drawn in one stroke must be made again, not crash, freeze or be
	 * handed out without a solution.
	 */
	@Test(timeout = 60000)
	public void everyHardStageHasASolutionThatUsesEveryEdge() {
		// Stages are random, so many are generated; the timeout catches a generator that never
		// ends.
		for(int i = 0; i < 50; i++){
			GameManager game = new GameManager(480, 800, 2);
			// The solution is stored last step first, so it is walked from the end.
			for(int k = game.solution.size() - 1; k >= 0; k--){
				Edge step = (Edge)game.solution.elementAt(k);
				Edge e = edges.getEdgeByNodes(step.sNode, step.eNode);
				assertNotNull("step " + step.sNode + "-" + step.eNode, e);
				e.decrement();
			}
			// Every pass is used exactly once only if each edge is left at 0.
			for(Object e : edges.edge)
				assertEquals(0, ((Edge)e).type);
		}
	}
}
