/*
 * Runs backward-induction value iteration over a directed game graph in which every node must be a
 * State. equilibrium() sweeps all nodes. Each State picks the outgoing action that maximises its
 * mover's edge payoff plus the BETA-weighted value of the action's end node, then stores that
 * action's value vector. Sweeps repeat until the largest change in any node is at most DV_EPS, or
 * until the iteration limit stops them.
 */
package torralia.game_theory.tmp.lib.extensive.perfect_info;

import java.util.Iterator;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;

import dalnero.lib.math.graphs.DirectedGraph;

/**
 * Game with perfect information (extensive form)
 * @see DirectedGraph
 */
public abstract class GamePerfectInfo extends DirectedGraph {

	/* Decision node type */
	public class State extends Node {
		
		/**
		 * Index of the moving player, used both into BETA and into the per-player payoff and value
		 * arrays.
		 */
		public int player;
		
		/**
		 * Position in vertices of the chosen action; stays -1 until an update runs on a node that
		 * has actions.
		 */
		public int spe_action = -1;
		/**
		 * Largest absolute per-player value change in the last update; reset to 0 first, so
		 * terminal states always report no change.
		 */
		public double state_dv = 0;
		
		public State(int player_) {
			super(""+player_);
			player = player_;
		}
		
		public void updateStateValue() {
			// reset and check terminal state
			state_dv = 0;
			if (isTerminal) return; // ignore terminal state
			// search optimal strategy
			double vopt = Double.NEGATIVE_INFINITY;
			int j = 0;
			for (IDirectedGraph.IVertex action: vertices) {
				// Example: edge payoff 2, BETA 0.9 and an end-node value of 10 give 2 + 0.9*10 =
				// 11; the strict > keeps the first action among ties.
				double v = action.getValues()[player] + BETA[player]*action.getNodeEnd().getValues()[player];
				if (v > vopt) {
					vopt = v;
					spe_action = j;
				}
				j++;
			}
			IDirectedGraph.IVertex opt_action = vertices.get(spe_action);
			for (int i=0; i<NUM_PLAYERS; i++) {
				double v = opt_action.getValues()[i] + BETA[i]*opt_action.getNodeEnd().getValues()[i];
				// The change is measured against the old value before it is overwritten, so these
				// two lines must stay in this order.
				state_dv = Math.max(state_dv, Math.abs(v - values[i]));
				values[i] = v;
			}
		}
	}
	
	// stage game description:
	public int NUM_PLAYERS;
	
    public double[] BETA;
	
    public int NUM_ITER = 0;
	public int MAX_NUM_ITER = 10;
	public double DV_EPS = 0.001;

	// -------------------------------------------------------------------------

	public GamePerfectInfo(int n) {
		super();
		NUM_PLAYERS = n;
		BETA = new double[n];
		for (int i=0; i<n; i++)
		    BETA[i] = 1.0;
	}

	/**
	 * Leaves NUM_PLAYERS at 0 and BETA null, so a subclass must set both before equilibrium()
	 * runs.
	 */
	public GamePerfectInfo() {
		super();
	}

	/**
	 * Returns true once a full sweep changes no value by more than DV_EPS, and false if
	 * MAX_NUM_ITER bounds the loop first.
	 */
	public boolean equilibrium() {
    	double norm = Double.NEGATIVE_INFINITY;
    	NUM_ITER = 0;
    	while (NUM_ITER < MAX_NUM_ITER) {
    		// largest value change within this sweep
    		norm = Double.NEGATIVE_INFINITY;
        	Iterator<IDirectedGraph.INode> iter = this.getNodes().iterator();
        	while (iter.hasNext()) {
        		State s = (State) iter.next();
        		s.updateStateValue();
        		norm = Math.max(norm, s.state_dv);
        	}
        	if (norm <= DV_EPS)
        		return true;
    		NUM_ITER++;
    		NUM_ITER++;
    	}
    	return false;
	}

	// -------------------------------------------------------------------------
	
}
