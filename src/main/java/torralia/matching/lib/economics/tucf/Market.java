package torralia.matching.lib.economics.tucf;

import dalnero.lib.math.calculator.data.QuickSort;

/**
 * 
 * Transferable Utility Continuous Flows. Agent. Market firm only agent in the model. 
 * Profit maximization is carried out by iterating over the worker types until the flows settle.
 */
public class Market {

	public int type; 							// identifier of this market 
	
	public double PROFIT; 						// firm value function; profit at last iteration    
	public double[] FLOWS; 						// worker flows at the last iteration of firm's maximization   
	public double[] gamma; 						// shadow values of capacity of workers at last iteration
    Mechanism MECHANISM; 						// matching mechanism of which this market is a component
    
    /**
     * worker_list is sorted with the most productive first, and index maps a worker type to its
     * place in that list.
     */
    public WorkerRecord[] worker_list; 			// list of worker types with record of workers demanded so far
    public int[] index; 						// keep track of arrangement by productivity of worker type
    
    public int NUM_ITERATIONS = 0; 				// iterations of the demand maximization
    public int MAX_NUM_ITERATIONS = 100; 		// maximum number of iterations of the demand maximization
    
    public double eps = 0.001; 					// levels of excess demand or supply indicating a maximization iteration is near equilibrium
	
	public boolean opt = false;		 			// flag for when optimal demand is reached, 
												// i.e. no excess demand or supply realized at current optimum level of flows for firm 
  

	public Market(int m, Mechanism M) {

		type = m;
		int G = M.NUM_WORKER_TYPES;
		index = new int[G];
		worker_list = new WorkerRecord[G];
		
		for (int g = 0; g<G; g++) {
			// Each record takes the productivity of type g in this market m.
			worker_list[g] = new WorkerRecord(g,M.PRODUCT[g][m],0,0);
		}
		
		// most productive worker types first
		worker_list = (WorkerRecord[]) QuickSort.sort(worker_list);
		
		for (int h = 0; h<G; h++) {
			
			index[worker_list[h].type] = h;
			
		}
		
		MECHANISM = M;
		FLOWS = new double[G];
		gamma = new double[G];
		
	}
	
	class WorkerRecord implements Comparable {

		public int type;
		public double productivity;
		public double flow;
		public double gamma;
		
		public WorkerRecord(int i, double omega, double f, double g) {
			
			type = i;
			productivity = omega;
			flow = f;
			gamma = g;
			
		}
		
		/**
		 * Orders records by productivity in descending order, with ties treated as equal.
		 */
		public int compareTo(Object o) {
			
			if (productivity>((WorkerRecord) o).productivity) {
				
				return -1;
				
			}
			
			if (productivity==((WorkerRecord) o).productivity) {
				
				return 0;
				
			}
	
			return 1;
			
		}
		
	}
	
	
	// maximum level of flows for each worker type agent
	public void demand(double[] u) {
		
		// common parameters for the calculation
		NUM_ITERATIONS = 0;
	 	int g = 0;	// counter of agent iterations
		int G = MECHANISM.NUM_WORKER_TYPES;
		
		opt = false;	// flag for when optimal demand is reached, 
						// i.e. no excess demand or supply realized at current level of flows for each agent 
		
		double delta = 0; // total change in flows over the current pass
		
		while (!opt && NUM_ITERATIONS<=MAX_NUM_ITERATIONS) {
			// A(g,u) levels for this worker
			double A = 0; 
			
			// cumulative flow of the workers less productive than this one
			double Q = 0;
			
			for (int h = g; h<G-1; h++) {
				
				// A is the marginal value of type g given the flows of the less productive types.
				// With two types, productivities 2 and 1, and flow 0.5 on the second, A for the
				// first is (2-1)*1 + 1*e^-0.5 ≈ 1.61.
				A +=  (worker_list[h].productivity - worker_list[h+1].productivity) * Math.exp(-Q);
				Q += worker_list[h+1].flow;
				
			}
			
			A += worker_list[G-1].productivity * Math.exp(-Q);
			
			
			Q = 0;
			
			// number of workers more productive than this one
			for (int h = 0; h<g; h++) {
				
				Q += worker_list[h].flow;
				
			}
			
			// Compared in logs: the flow is positive exactly when A*e^-Q exceeds u, and then flow
			// = ln(A) - Q - ln(u).
			if (Math.log(u[worker_list[g].type]) >= Math.log(A)-Q) {
				
				// no excess supply of current worker type
				delta += worker_list[g].flow;
				worker_list[g].flow = 0;
				// gamma is the slack u - A*e^-Q, which is zero or positive when the flow is zero.
				worker_list[g].gamma = u[worker_list[g].type] - A * Math.exp(-Q);
				
				
			} else {
				
				// excess supply, search for equilibrium level of flows
				double q = worker_list[g].flow;
				worker_list[g].flow = Math.log(A)-Q-Math.log(u[worker_list[g].type]);
				worker_list[g].gamma = 0;
				delta += Math.abs(q-worker_list[g].flow);
				
			}
			
			if (++g>=G) {

				opt = delta<eps;
				g = 0;
				delta = 0;
				NUM_ITERATIONS++;
				
				
			}
		}
	}
	
}
