package torralia.matching.lib.economics.tucf;

/**
 * 
 * Transferable Utility Continuous Flows. Agent. Worker only agent in the model. 
 * Each worker is defined by a single, unique parameter called "type" specific to the agent and not subject to change.
 */
public class Worker {
	
	
	public Mechanism MECHANISM; 				// matching mechanism in which this agent will work
	
	public int type; 							// identifier of this worker 
	
	/**
	 * STRATEGY is filled in by Mechanism.auction, and stays all zero until an auction has run.
	 */
	public double[] STRATEGY; 					// strategy for last matching process; STRATEGY[m] = flow of this worker to market m


	public Worker(int g, Mechanism M) {
		
		super();
		
		type = g;
		MECHANISM = M;
		
		STRATEGY = new double[M.NUM_MARKETS];
		
	}
	
	

}
