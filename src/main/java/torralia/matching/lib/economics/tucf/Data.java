package torralia.matching.lib.economics.tucf;

/**
 * Transferable Utility Continuous Flows. Data Management.
 */
public class Data {
	
	public int NUM_WORKER_TYPES = 2; 						// number of types of workers
	/**
	 * TYPE_DISTRIB and NUM_POSITIONS are the supply of each worker type and each market. Their
	 * lengths must match the dimensions of PRODUCT[type][market].
	 */
	public double[] TYPE_DISTRIB= {0.3, 0.7}; 				// distribution of worker types
	public int NUM_MARKETS = 2; 							// number of markets
	public double[] NUM_POSITIONS = {0.7, 0.3}; 			// industry size of each market
	public double[][] PRODUCT = {{2, 1},{1, 1}}; 			// match productivity of each match between a type of worker and a market
	
	public double UTIL_INC = 0.01;								// utility increment on each iteration while searching for the equilibrium

	public int MAX_NUM_ITER = 100000;							// maximum number of iterations in the search for equilibrium
	
	public Data() {
			
	}
	
	/**
	 * alpha, beta and s are kept by reference, and the type and market counts come from their
	 * lengths.
	 */
	public Data(double[] alpha, double[] beta, double[][] s,
			double inc, int iter) {
		super();
		TYPE_DISTRIB = alpha;
		NUM_POSITIONS = beta;
		PRODUCT = s;
		NUM_WORKER_TYPES = alpha.length;
		NUM_MARKETS = beta.length;
		
		UTIL_INC = inc;
		
		MAX_NUM_ITER = iter;
		
	}
	
	
	
}
