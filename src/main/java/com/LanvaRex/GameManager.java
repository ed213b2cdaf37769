/*
 * Builds a random graph puzzle in which each edge carries a weight of 1 or 2, and each crossing
 * lowers that weight by one. It also drives play from touch events. createStage re-inits the
 * shared NodeManager and EdgeManager instances, places nodes, joins them, trims high degrees and
 * lowers weights along paths until at most four odd nodes remain, two of which may be linked as
 * jump partners. It then runs a backtracking search from a start node to record a solution and set
 * edge directions. gmEdges keeps copies of the built edges so refresh and the solve replay can
 * restore the stage. onScreenTouched holds both manager locks while it moves the player, builds a
 * new stage once every weight is 0, and handles four buttons on press and release.
 */
package com.LanvaRex;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class GameManager implements ScreenListener  {
	
	private static final String DEBUG_TAG = "MySimpleAppLogging";
	
	/**
	 * Stage states: PREINIT waits for a start node to be touched, INIT means a path is being
	 * drawn.
	 */
	public final int PREINIT = 0;
	public final int INIT = 1;
	public final int END = 2;
	
	/**
	 * Button states, entered on a press inside a button's area and acted on only if the release
	 * lands in the same area; RestoreToState keeps the state to return to otherwise.
	 */
	public final int GOBACK = 3;
	public final int REFRESH = 4;
	public final int NEWSTAGE = 5;
	public final int SOLVE = 6;
	
	/**
	 * Touch codes as received in onScreenTouched's touch argument.
	 */
	public final int DOWN = 1;
	public final int MOVE = 2;
	public final int UP = 3;
	
	public final int EASY = 0;
	public final int MEDIUM = 1;
	public final int HARD = 2;
	
	/**
	 * Handle of the node the player stands on; after landing on a jump node it is the partner's
	 * handle.
	 */
	public int currNode;
	public SetHomeStateListener mSetHomeState;
	public NodeManager m_node; 	
	public EdgeManager m_edge;
	public int NO_OF_NODES = 15 ;
	public int RestoreToState;
	
	public float currX;
	public float currY;
	/**
	 * Set false right after the player lands on a jump node, which blocks touching another jump
	 * node until UP sets it back to true.
	 */
	public boolean didNotTouchYellow = true;
	public int x = 0;
	
	public GameView mGameView;	
	
	//local copies of game edges
	public Vector gmEdges = new Vector();
	
	//solution edges
	public Vector solution = new Vector();
	
	//solved edges
	public int solvedEdges;
	
	
	/**
	 * nDist and nxDist are recomputed in createNodes as oy/14 and ox/10 and fix the button hit
	 * areas; e.g. ox 480 and oy 800 give 48 and 57, so the go-back button spans x 96 to 144 and y
	 * 627 to 684.
	 */
	int nDist = 30;	
	int nxDist = 30;
	int nHeight = 14;
	int nWidth = 10;
	/**
	 * nodeWidth by nodeHeight is the grid of node slots, columns 1..7 and rows 1..8.
	 */
	int nodeWidth = 7;
	int nodeHeight = 8;
	
	
	public int level = 0;
	
	/**
	 * View size passed to the constructor, used to space nodes and buttons.
	 */
	int ox;
	int oy;
	
	public int m_state;
	
	public int cnt;
	
	public GameManager(int x , int y , int l){
				
		ox = x;
		oy = y;
		level = l;
		m_state = PREINIT;
		
		createStage();
		
		cnt = 0;
		
	}
	
	/**
	 * Any exception from a build step, including the IllegalStateException thrown when nodes are
	 * not joined, resets to PREINIT and builds again by recursion, with no retry limit. The step
	 * order matters because directions needs the jump-node types set by makeSolvable and the final
	 * edge set.
	 */
	private void createStage(){
		
		try{
			m_node = NodeManager.getInstance();
			m_edge = EdgeManager.getInstance();
			
			gmEdges.removeAllElements();
			solution.removeAllElements();
			solvedEdges = 0;
			
			//initialize
			m_node.init();
			m_edge.init();
			
			createNodes();
			createEdges();
			adjustEdges();
			makeSolvable();
			directions();
			
		}
		catch(Exception e){			
			m_state = PREINIT;
			createStage();
		}

	}
	
	private void createNodes(){
		int i = 0;
		Random rand = new Random();
		nDist = oy/nHeight;
		nxDist = ox/nWidth;
	
		// Slots are ox/8 apart horizontally and oy/11 vertically, so no node sits on the view
		// border.
		int nodexDist = ox/(nodeWidth + 1);
		int nodeyDist = oy/(nodeHeight + 3);
		// E.g. level 0 gives 5 to 7 nodes and level 2 gives 15 to 17. The loop keeps drawing
		// random slots until isNodeOkIn has accepted that many, so it only ends if enough slots
		// are accepted.
		NO_OF_NODES = (level + 1)*5 + rand.nextInt(3);
		
		while(i < NO_OF_NODES){
			int x = rand.nextInt(nodeWidth) + 1;
			int y = rand.nextInt(nodeHeight) + 1;			
			if(m_node.isNodeOkIn(x*nodexDist, y*nodeyDist)){
				m_node.addNode(x*nodexDist, y*nodeyDist, 1);
				i++;
			}
		}		
	}
	
	private void createEdges(){
		Random rand = new Random();
		// Tries every pair once with handles i+1 and j+1; each accepted edge gets weight 1 or 2.
		for(int i = 0; i < NO_OF_NODES - 1 ; i++){
			for(int j = i+1; j< NO_OF_NODES; j++){
				if(m_edge.isValidEdge(i+1,j+1)){
					m_edge.addEdge(i+1, j+1, rand.nextInt(2) + 1);
				}
				
			}
		}
	}
	
	
	/**
	 * For each node whose degree(true) is above 8, removes edges to neighbours whose degree(false)
	 * is above 2 and stops once the node is down to 8; a node can stay above 8 if too few
	 * neighbours qualify.
	 */
	private void adjustEdges(){
		
		Enumeration node = m_node.node.elements();		
		while(node.hasMoreElements()){
			
			Node n = (Node)node.nextElement();
			//refine the edges so that no node has more than 8 degrees
			if(m_node.degree(n.handle, true) > 8){
				
				Enumeration adjN = m_node.adjacentNodes(n.handle).elements();
			
				while(adjN.hasMoreElements()){
				
					Node adj = (Node)adjN.nextElement();
					if(m_node.degree(adj.handle, false) > 2){
						m_edge.removeEdge(m_edge.getEdgeByNodes(n.handle, adj.handle));
					}
			
					if(!(m_node.degree(n.handle, true) > 8))
						break;
				
				}
			
			}
		}
	}
	
	/**
	 * Copies field by field into new Edge objects, so later weight changes on the manager's edges
	 * leave this snapshot as it was.
	 */
	private void copyEdgesToLocal(){
		gmEdges.removeAllElements();
		
		Enumeration e = m_edge.edge.elements();
		while(e.hasMoreElements()){
			
			Edge ee = new Edge();
			Edge ee2 = (Edge)e.nextElement();
			ee.sNode = ee2.sNode;
			ee.eNode = ee2.eNode;
			ee.type = ee2.type;
			ee.dir = ee2.dir;
			
			gmEdges.addElement(ee);
		}
		
	}
	
	/**
	 * The start is the first node with odd degree(true) that is not a jump node (type below 10).
	 */
	private void directions(){
		
		//get an odd degree node as starting node
		Enumeration node = m_node.node.elements();
		int startNode = -1;
		while(node.hasMoreElements()){
			Node n = (Node)node.nextElement();
			if(m_node.degree(n.handle, true)%2==1 && n.type < 10){
				startNode = n.handle;
				break;
			}
		}
		
		//if no odd degree node is found , any node can be the starting node
		if(startNode == -1){
			startNode = 1 ;
		}
		
		// The snapshot is taken before solve, so gmEdges holds the built weights and serves as the
		// proxy whose dir solve sets.
		copyEdgesToLocal();
		// Edges that the start node cannot reach leave no solution, and the search would take
		// very long to find none: the stage is made again, as createStage does when a step throws.
		Enumeration all = m_edge.edge.elements();
		while(all.hasMoreElements()){
			Vector start = new Vector();
			start.addElement(m_node.getNodeByHandle(startNode));
			if(!isOkayToGoTo(start, ((Edge)all.nextElement()).sNode))
				throw new IllegalStateException("edges not all joined");
		}
		solve(startNode);
		
		Enumeration e = m_edge.edge.elements();
		while(e.hasMoreElements()){
			Edge ee2 = (Edge)e.nextElement();
			ee2.type = 1; //reset edge weights
		}
		
		//add random directions to the edges
		Enumeration gmed = gmEdges.elements();
		while(gmed.hasMoreElements()){
			Edge e1 = (Edge)gmed.nextElement();
			Random rand = new Random();
			// Weight-2 edges keep the direction set during solve; every other edge loses its
			// direction with chance 2 in 3. Each snapshot edge, with its built weight, is then
			// handed to Edit.
			if(e1.type != 2){
				if(rand.nextInt(3) != 0){
					e1.dir = 0;
				}
			}
			m_edge.Edit(e1);
		}
		
		// Recopied so gmEdges holds separate objects matching what was just handed to Edit, ready
		// for refreshStage.
		copyEdgesToLocal();
		
	}
	
	/**
	 * Restores the stage as built by handing each snapshot edge to Edit. It then recopies so
	 * gmEdges again holds new objects, and clears the solve replay progress.
	 */
	private void refreshStage(){
	
		Enumeration gmed = gmEdges.elements();
		while(gmed.hasMoreElements()){
			Edge e1 = (Edge)gmed.nextElement();
			m_edge.Edit(e1);
		}
		copyEdgesToLocal();
		solvedEdges = 0;
	}
	
	/**
	 * Searches the gmEdges copies, matching either orientation, and returns null when no edge
	 * joins the two handles.
	 */
	private Edge getEdgeByNodes(int n1, int n2){
		Enumeration e = gmEdges.elements(); 
		while(e.hasMoreElements()){
			Edge edge = (Edge)e.nextElement();
			if(edge.sNode == n1 && edge.eNode == n2 || (edge.eNode == n1 && edge.sNode == n2))
				return edge;
			
		}
		return null;
	}
	
	/**
	 * Depth-first backtracking over the m_edge weights: each step lowers one edge at node,
	 * recurses from the far end, and undoes both the weight and the proxy direction if that branch
	 * fails. Moves are appended while the recursion unwinds, so solution holds the last move
	 * first.
	 */
	private boolean solve(int node){
		
		Enumeration ed = m_edge.edge.elements();
		boolean flag = true;
		while(ed.hasMoreElements()){
			Edge e = (Edge)ed.nextElement();
			if(e.type != 0){
				flag = false;
			}					
		}
		
		if(flag){
			//all edges used up
			return true;
		}
		else{
			Vector adjN = m_node.adjacentNodes(node);
			Enumeration adjn = adjN.elements();
			while(adjn.hasMoreElements()){
				Node n = (Node)adjn.nextElement();
				if(m_edge.edgePresent(node, n.handle)){
			
					Edge e = m_edge.getEdgeByNodes(node, n.handle);
					Edge proxyEdge = getEdgeByNodes(node, n.handle);
					int dir = proxyEdge.dir; //remember old direction
					
					// Only weight-2 edges can have their direction cleared here; weight-1 edges
					// always take the direction of this step.
					if(proxyEdge.type == 2){
						if((proxyEdge.sNode == node && proxyEdge.dir == 2 ) ||
							proxyEdge.eNode == node && proxyEdge.dir == 1){
							proxyEdge.dir = 0;
						}
						else{
							proxyEdge.setDirection(node, n.handle);
						}
					}
					else{
						proxyEdge.setDirection(node, n.handle);
					}
					e.type--; //decrement edge weight
					m_edge.Edit(e);
					
					// Landing on a jump node continues from its partner, whose handle is type -
					// 10.
					int nextNode = n.handle;
					if(n.type >= 10){
						nextNode = n.type - 10;
					}
					
					Vector check = new Vector();
					check.addElement(n);
					
					//traverse in that direction
					if(m_node.degree(node, true) == 0 ){
						if(solve(nextNode)){
							Edge edf = new Edge();
							edf.sNode = node;
							edf.eNode = n.handle;
							solution.addElement(edf);
							return true;
						}
					}
					else if(isOkayToGoTo(check,node)){
						if(solve(nextNode)){
							Edge edf = new Edge();
							edf.sNode = node;
							edf.eNode = n.handle;
							solution.addElement(edf);
							return true;
						}
					}
					
					//reset edges
					e.type++;
					proxyEdge.dir = dir;
					m_edge.Edit(e);
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Breadth-first reachability: each call grows the set by one ring of neighbours until it holds
	 * checkNode (true) or stops growing (false). When exactly one jump node is in the set, its
	 * partner is added too, since arriving on one continues from the other. The passed vector is
	 * appended to.
	 */
	private boolean isOkayToGoTo(Vector node, int checkNode){
				
		Enumeration nodes = node.elements();
		int yellow = -1;
		int cnt = 0;
		while(nodes.hasMoreElements()){
			Node n = (Node)nodes.nextElement();
			if(n.handle == checkNode)
				return true;
			
			if(n.type>=10){
				yellow = n.type;
				cnt++;
			}
		}
		
		if(cnt == 1)
			node.addElement(m_node.getNodeByHandle(yellow-10));
		
		Vector expanded = expandNodes(node);
		if(expanded.size() == node.size())
			return false;
		else
			return isOkayToGoTo(expanded,checkNode);
		
	}
	
	/**
	 * Collects nodes with odd degree(true) and, while more than four remain, lowers weights along
	 * a path between the first two and drops them from the list; e.g. six odd nodes take one pass
	 * and leave four. A path that cannot be found throws, so createStage starts over.
	 */
	private void makeSolvable(){
		Enumeration node = m_node.node.elements();
		Vector oddNodes = new Vector();
		while(node.hasMoreElements()){
			Node n = (Node)node.nextElement();
			if(m_node.degree(n.handle, true)%2 == 1){
				oddNodes.addElement(n);
			}
		}
		while(oddNodes.size() > 4){
			Enumeration on = oddNodes.elements(); 
			Node n1 = (Node)on.nextElement();
			Node n2 = (Node)on.nextElement();
			Vector st = new Vector();
			Vector end = new Vector(); 
			st.addElement(n1);
			end.addElement(n2);
			if(removeEdgesInPath(st, end) == -1)
				throw new IllegalStateException("odd nodes not joined");
			oddNodes.removeElement(n1);
			oddNodes.removeElement(n2);
		}
		
		setYellowNodes(oddNodes);
		
	}
	
	/**
	 * The first two nodes with equal degree become jump partners, each storing the other's handle
	 * + 10 as its type; e.g. handles 3 and 7 get types 17 and 13. Without such a pair, a path
	 * between the first two is lowered instead. An empty list makes nextElement throw, which
	 * createStage's retry handles.
	 */
	private void setYellowNodes(Vector oddNodes){
		
		Enumeration ne1 = oddNodes.elements();
		while(ne1.hasMoreElements()){
			Node n1 = (Node)ne1.nextElement();
			Enumeration ne2 = oddNodes.elements();
			while(ne2.hasMoreElements()){
				Node n2 = (Node)ne2.nextElement();
				if(n1.handle==n2.handle)
					continue;
				
				if(m_node.degree(n1.handle, true)==m_node.degree(n2.handle, true)){
					n1.type = n2.handle + 10;
					n2.type = n1.handle + 10;
					m_node.Edit(n1);
					m_node.Edit(n2);
					return;
				}
			}
		}
		
		
		ne1 = oddNodes.elements();
		Node n1 = (Node)ne1.nextElement();
		Node n2 = (Node)ne1.nextElement();
		Vector st = new Vector();
		Vector end = new Vector(); 
		st.addElement(n1);
		end.addElement(n2);
		if(removeEdgesInPath(st, end) == -1)
			throw new IllegalStateException("odd nodes not joined");
		
	}
	
	/**
	 * Grows st ring by ring until it meets ed, then lowers one edge per ring as the recursion
	 * unwinds: the edge from a node in st to the handle returned by the deeper call is removed at
	 * weight 1 or set to 1 from weight 2. Returns that st node's handle (the meeting node at the
	 * innermost call), or -1 when ed cannot be reached.
	 */
	private int removeEdgesInPath(Vector st, Vector ed){
		Enumeration start = st.elements();
		while(start.hasMoreElements()){
			Node sn = (Node)start.nextElement();
			Enumeration end = ed.elements();
			while(end.hasMoreElements()){
				Node en = (Node)end.nextElement();
				if(sn.handle == en.handle){
					return sn.handle;
				}
			}
		}
	
		Vector expandedNodes = expandNodes(st);
		if(expandedNodes.size() == st.size())
			return -1;
		
		int handle = removeEdgesInPath(expandedNodes,ed);
		if(handle != -1){
		
			start = st.elements();
			while(start.hasMoreElements()){
				Node sn = (Node)start.nextElement();
				Edge e = m_edge.getEdgeByNodes(sn.handle, handle);
				
				if(e != null){
					if(e.type == 1){
						m_edge.removeEdge(e);
					}
					else{
						e.type = 1;
						m_edge.Edit(e);
					}
					return sn.handle;
				}
			}
		}
		
		return -1;
	}

	/**
	 * Returns the input nodes plus all their neighbours, each handle once by linear scan; an
	 * unchanged size tells callers that no new node was reachable.
	 */
	private Vector expandNodes(Vector node){
		Enumeration n = node.elements();
		Vector result = new Vector();
		while(n.hasMoreElements()){
			Node nds = (Node)n.nextElement();
			boolean flag = true;
			Enumeration check = result.elements();
			while(check.hasMoreElements()){
				Node cNode = (Node)check.nextElement(); 
				if(cNode.handle == nds.handle){
					flag = false;
				}
			}
			if(flag)
				result.addElement(nds);
			Enumeration adjN = m_node.adjacentNodes(nds.handle).elements();
			while(adjN.hasMoreElements()){
				flag = true;
				Node nd = (Node)adjN.nextElement();
				check = result.elements();
				while(check.hasMoreElements()){
					Node cNode = (Node)check.nextElement(); 
					if(cNode.handle == nd.handle){
						flag = false;
					}
				}
				if(flag)
					result.addElement(nd);
			}
		}
		return result;
	}
	
	/**
	 * Registers this manager as the view's screen listener, so touches reach onScreenTouched after
	 * this call.
	 */
	public void setGameView(GameView x){
		mGameView = x;
		mGameView.setScreenListener(this);
	}
	
	public void setSetHomeStateListener(SetHomeStateListener x){
		mSetHomeState = x;
	}

	/**
	 * Locks m_node then m_edge for the whole event; code taking both locks in the other order
	 * could deadlock with this.
	 */
	public void onScreenTouched(int touch, float x, float y) {				
			
		currX = x;
		currY = y;
		mGameView.currX = currX;
		mGameView.currY = currY;
		
		{
		
		synchronized(m_node){
		synchronized(m_edge){
		
		switch(touch){

		case DOWN:
			// Jump nodes can be touched only while didNotTouchYellow is true.
			Node n = m_node.getNodeByPosition(x, y);
			if(n!=null && (n.type < 10||didNotTouchYellow)){
				// The first touched node becomes the start; later touches move along the edge from
				// currNode, if there is one.
				if(m_state == PREINIT){
					m_state = INIT; //if you touch the node , then the state is set to INIT						
					currNode = n.handle;
					mGameView.startNode = n.handle;
					
					m_node.Edit(n);
				}
						
				else{												
					Edge e = m_edge.getEdgeByNodes(currNode, n.handle);
					if(e!=null){
						e.decrement();
						m_edge.Edit(e);

						// Landing on a jump node puts the player on its partner and snaps the
						// drawn position there.
						currNode = (n.type>10)?(n.type-10):n.handle;
						didNotTouchYellow = n.type < 10;
						currX = m_node.getNodeByHandle(currNode).x;
						currY = m_node.getNodeByHandle(currNode).y;
  					    mGameView.currX = currX;
	              	    mGameView.currY = currY;
           			    
						Enumeration ed = m_edge.edge.elements();
						boolean flag = true;
						while(ed.hasMoreElements()){
							Edge e1 = (Edge)ed.nextElement();
							// The stage counts as cleared when every edge weight is 0.
							if(e1.type != 0){
								flag = false;
							}					
						}
					
						
						// Once cleared, a new stage is built at once and play waits for a new
						// start node.
						if(flag){
							mGameView.invalidate();
							createStage();
							m_state = PREINIT;							
							mGameView.startNode = 0;
							mGameView.currNode =0;
							currNode = 0;		
							
						}
					}
				}
				// Any node touch resets solve replay progress, so the next solve press starts
				// again from the restored stage.
				solvedEdges = 0;
			
				
			}
			mGameView.currNode = currNode;			
			
			//check for go back
			if(currX > nxDist*2 && currY > (nHeight - 3)*nDist && 
				currX < nxDist*3 && currY < (nHeight-2)*nDist){
				// Remembers the state to return to if the release lands outside this button.
				RestoreToState = m_state;
				m_state = GOBACK;
			}
		
			
			//check for refresh
			if(currX > nxDist*4 && currY > (nHeight - 3)*nDist && 
				currX < nxDist*5 && currY < (nHeight-2)*nDist){
				RestoreToState = m_state;
				m_state = REFRESH;
			}
			
			//check for newstage
			if(currX > nxDist*6 && currY > (nHeight - 3)*nDist && 
				currX < nxDist*7 && currY < (nHeight-2)*nDist){
				RestoreToState = m_state;
				m_state = NEWSTAGE;
			}	
			
			//check for solve
			if(currX > nxDist*8 && currY > (nHeight - 3)*nDist && 
				currX < nxDist*9 && currY < (nHeight-2)*nDist){
				RestoreToState = m_state;
				m_state = SOLVE;
			}	
			
			break;
		// Dragging across nodes makes the same moves as the later DOWN touches, but only once a
		// start node is chosen.
		case MOVE:
			if(m_state != PREINIT  ){					
							
				n = m_node.getNodeByPosition(x, y);
				if(n!=null && (n.type <10||didNotTouchYellow)){
					Edge e = m_edge.getEdgeByNodes(currNode, n.handle);
			
					if(e!=null){
						e.decrement();
						m_edge.Edit(e);
						
						currNode = (n.type>10)?(n.type-10):n.handle;
						didNotTouchYellow = n.type < 10;
						currX = m_node.getNodeByHandle(currNode).x;
						currY = m_node.getNodeByHandle(currNode).y;
  					    mGameView.currX = currX;
	              	    mGameView.currY = currY;

						Enumeration ed = m_edge.edge.elements();
						boolean flag = true;
						while(ed.hasMoreElements()){
							Edge e1 = (Edge)ed.nextElement();
							if(e1.type != 0){
								flag = false;
							}					
						}
				
						
						if(flag){
							mGameView.invalidate();
							createStage();							
							m_state = PREINIT;
							mGameView.startNode = 0;
							mGameView.currNode =0;
							currNode = 0;							
						}
					}
				}
				
				mGameView.currNode = currNode;	
				
			}
			
			
			break;
			
		case UP:
			
			// The action happens only when the release is inside the same button that was pressed;
			// otherwise the earlier state is restored.
			if(m_state == GOBACK || m_state == REFRESH || m_state == NEWSTAGE || m_state == SOLVE){
			
				//check for go back
				if(currX > nxDist*2 && currY > (nHeight - 3)*nDist && 
					currX < nxDist*3 && currY < (nHeight-2)*nDist && m_state == GOBACK){
				// go back to menu 
					mSetHomeState.setHomeState();
					
				}
				else if(currX > nxDist*4 && currY > (nHeight - 3)*nDist && 
					currX < nxDist*5 && currY < (nHeight-2)*nDist && m_state == REFRESH){
					// refresh the level point to the same level
					
					mGameView.invalidate();
					
					refreshStage();
					m_state = PREINIT;										
					mGameView.startNode = 0;
					mGameView.currNode =0;
					currNode = 0;
				}
				else if(currX > nxDist*6 && currY > (nHeight - 3)*nDist && 
					currX < nxDist*7 && currY < (nHeight-2)*nDist && m_state == NEWSTAGE){
					// create a new stage
					
					mGameView.invalidate();
					
					createStage();
					m_state = PREINIT;										
					mGameView.startNode = 0;
					mGameView.currNode =0;
					currNode = 0;
					
				}
				else if(currX > nxDist*8 && currY > (nHeight - 3)*nDist && 
					currX < nxDist*9 && currY < (nHeight-2)*nDist && m_state == SOLVE){
					
					try{
						mGameView.startNode = 0;
						mGameView.currNode =0;
						
						
						// Each solve press plays one more recorded move; the first press restores
						// the stage before that move.
						if(solvedEdges == 0){
							refreshStage();
						}
						solvedEdges++;
						Edge ed = new Edge();
						Enumeration en = solution.elements();
						int solSize = solution.size();					
						// Steps through solSize - solvedEdges + 1 elements, counting from the end
						// because solution is stored last move first. With 5 moves, press 1 takes
						// index 4 (the first move) and press 2 takes index 3. Any exception in
						// this step is ignored and the state stays SOLVE.
						for(int i = solSize; i > solvedEdges -1 ; i--){
							ed = (Edge)en.nextElement();
						}
				
						if(ed != null){
							Edge ed1 = m_edge.getEdgeByNodes(ed.sNode, ed.eNode);							
							ed1.type--;
							m_edge.Edit(ed1);
							currNode = ed.eNode;
						}
					}
					catch(Exception e){
						
					}			
				}
				else{
					m_state = RestoreToState;
				} 
			}
			// Lifting the finger lets jump nodes be touched again.
			didNotTouchYellow = true;
			break;
		}
		
		mGameView.invalidate();
		}
		}
		
		}
	}
	
}
