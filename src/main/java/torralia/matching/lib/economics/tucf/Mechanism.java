package torralia.matching.lib.economics.tucf;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
 * 
 * Transferable Utility Continuous Flows. Matching mechanism. 
 * Perfect competition; continuum of agents. 
 * Market firms bid competitively for workers by increasing levels of utility in each iteration, 
 * and maximizing profits taking utility levels as given for Market firms.
 */
public class Mechanism {
	
	public int NUM_WORKER_TYPES;				// number of worker types
	public int NUM_MARKETS;						// number of markets	
	
	public double[][] PRODUCT;					// array of match productivity between worker types and markets
	
	public double[] UTILS;						// utility levels received by each of the worker type agents
	public double[] PROFITS;					// profit level of each of the markets
	
	public double[][] WAGES; 					// wage rate of last iteration for agents  
	
	public Worker[] WORKERS;					// array of worker agents
	public Market[] MARKETS;					// array of market agents
	
	public double[][] PROB;						// probabilities of worker agents choosing each market
	public double[] AGREGATE_DEMAND;			// results of agregating worker agent choices at each iteration
	public double[] NUM_POSITIONS;				// supply of workers available for each market
	public double[] TYPE_DISTRIB;				// supply of workers of each worker type agent
	
	public double INC; 							// utility increments after each auction iteration
	public double UTIL_INC; 					// utility increments set at data management
	
	public int MAX_NUM_ITER = 10000; 			// maximum number of iterations allowed for searching for equilibrium
	public int NUM_ITER = 0;					// current iteration
	
	public boolean EQ; 							// equilibrium conditions satisfied?
	
	public double delta = 0.01; 				// numerical threshold for equilibrium condition on demand
	
	public Mechanism(Data data) {
		
		RMatrix rmat = new RMatrix();
		
		NUM_WORKER_TYPES = data.NUM_WORKER_TYPES;
		NUM_MARKETS = data.NUM_MARKETS;
		
		UTIL_INC = data.UTIL_INC;
		INC = UTIL_INC;
		MAX_NUM_ITER = data.MAX_NUM_ITER;
		
		PRODUCT = data.PRODUCT;
		PROB = new double[NUM_WORKER_TYPES][NUM_MARKETS];
		
		AGREGATE_DEMAND = new double[NUM_WORKER_TYPES];
		
		WORKERS = new Worker[NUM_WORKER_TYPES];
		for (int g = 0; g<NUM_WORKER_TYPES; g++) {
			
			// Large starting demand makes sure the first equilibrium() check fails before any
			// auction has run.
			AGREGATE_DEMAND[g] = 1000000;
			WORKERS[g] = new Worker(g,this);
			
		}

		MARKETS = new Market[NUM_MARKETS];
		for (int m = 0; m<NUM_MARKETS; m++) {
			MARKETS[m] = new Market(m,this);
		}
		
		// Utilities start slightly above zero because Market.demand takes their logs.
		UTILS = rmat.add(0.0001, new double[NUM_WORKER_TYPES]);
		WAGES = new double[NUM_WORKER_TYPES][NUM_MARKETS];
		PROFITS = new double[NUM_MARKETS]; 
		
		NUM_POSITIONS = data.NUM_POSITIONS;
		TYPE_DISTRIB = data.TYPE_DISTRIB;
	}
	
	public void make() {
		
		// common parameters for this invocation of the matching method
		NUM_ITER = 0;
		int sgn;

		// check whether the current utility levels induce equilibrium
		EQ = equilibrium();
		
		// if utility levels are in equilibrium, bidding will not start,
		// the current equilibrium will be the solution
		if (EQ) {
			return;
		}
		
		// current increment direction for utility levels is up
		sgn = 1;
		
		// Bisection-like search: each time the auction ends without equilibrium, the direction
		// flips and INC is halved. NUM_ITER is shared with auction, which also increments it.
		while (!EQ && NUM_ITER<=MAX_NUM_ITER) {
			// start bidding up or down according to sign directoion
			auction(sgn);
			
			// check for equilibrium
			EQ = equilibrium();
					
			if (!EQ) {
				// equilibrium already overshot, current change must be reversed
				sgn = - sgn;
				
				// utility increments are halved
				INC = INC/2;
			}
						
		}
		
	}
	
	public boolean equilibrium() {
		
		// walrasian equilibrium condition
		
		EQ = true;
		
		for (int g = 0; g<NUM_WORKER_TYPES; g++) {
			
			// Equilibrium holds when the aggregate flow of every type is within delta of its
			// supply TYPE_DISTRIB.
			if (Math.abs(AGREGATE_DEMAND[g] - TYPE_DISTRIB[g]) > delta) {
				
				EQ = false;
				return EQ;
			
			}
		}
		
		return EQ;
	}
	
	
	public void auction(int sgn) {
		boolean eq = false;
		
		double[] Q = new double[NUM_WORKER_TYPES];
		
		while (!eq && NUM_ITER<=MAX_NUM_ITER) {
			
			eq = true;			
			Q = new double[NUM_WORKER_TYPES];
			
			for (int m = 0; m<NUM_MARKETS; m++) {
				MARKETS[m].demand(UTILS);
				
				for (int g = 0; g<NUM_WORKER_TYPES; g++) {
					// A market's flows are weighted by its size NUM_POSITIONS[m] to give the
					// aggregate demand for each type.
					Q[g] += NUM_POSITIONS[m] * MARKETS[m].worker_list[MARKETS[m].index[g]].flow;
				}
				
			}	
			
			boolean out = false;
			
			// Only the first type whose demand lies on the wrong side of supply is adjusted in
			// each round.
			for (int g = 0; (g<NUM_WORKER_TYPES)&(!out); g++) {
				
				if ((sgn * Q[g]) > (sgn * TYPE_DISTRIB[g])) {
					
					out = true;
					UTILS[g] =  UTILS[g]+sgn*INC;
					
					eq = false;
					
				}
			}
			
			NUM_ITER++;
			
		}
		
		for (int g = 0; g<NUM_WORKER_TYPES; g++) {
			
			for (int m = 0; m<NUM_MARKETS; m++) {

				
				PROB[g][m] = MARKETS[m].worker_list[MARKETS[m].index[g]].flow;

				MARKETS[m].FLOWS[g] = PROB[g][m];

				MARKETS[m].gamma[g] = MARKETS[m].worker_list[MARKETS[m].index[g]].gamma;
				
				WORKERS[g].STRATEGY[m] = PROB[g][m];			
				
			}
		}

		
		// Q is the demand from the last round, taken after the final utility change.
		AGREGATE_DEMAND = Q;
		
		profits();
		wages();
	}
	
	public void profits() {
		
		double Q;
		
		PROFITS = new double[NUM_MARKETS];
		
		for (int m = 0; m<NUM_MARKETS; m++) {
			
			Q = MARKETS[m].worker_list[0].flow;
			
			for (int i = 0; i<NUM_WORKER_TYPES-1; i++) {
				
				// Profit is the matched output minus the utility paid. The output term is
				// telescoped over the sorted productivities, as in Market.demand.
				PROFITS[m] += Math.exp(-Q) * (MARKETS[m].worker_list[i].productivity - MARKETS[m].worker_list[i+1].productivity);
				Q += MARKETS[m].worker_list[i+1].flow;

			}
			
			PROFITS[m] = MARKETS[m].worker_list[0].productivity - PROFITS[m] - Math.exp(-Q) * MARKETS[m].worker_list[NUM_WORKER_TYPES-1].productivity;
			
			// discount utility payments
			for (int g = 0; g<NUM_WORKER_TYPES; g++) {
				
				PROFITS[m] = PROFITS[m] - UTILS[g] * MARKETS[m].FLOWS[g];
				
			}
			
		}
		
	}
	
	public void wages() {
		
		double Q;
		int g;
		
		WAGES = new double[NUM_WORKER_TYPES][NUM_MARKETS];
		
		for (int m = 0; m<NUM_MARKETS; m++) {
			
			Q = 0;
			
			for (int i = 0; i<NUM_WORKER_TYPES; i++) {
				
				double qi = MARKETS[m].worker_list[i].flow;
				
				g = MARKETS[m].worker_list[i].type;
				
				// Divides by the probability that a type-g worker is the one taken, e^-Q(1-e^-qi).
				// A zero flow qi makes this 0/0, which gives NaN.
				WAGES[g][m] = UTILS[g] * PROB[g][m] / ( Math.exp(-Q) * (1 - Math.exp(-qi)) );
				Q += qi;
			}
		}
	
	}
	
	
	/**
	 * Marginal value minus utility for each type, indexed as [g][m] after the transpose. It should
	 * be near zero or negative at an optimum.
	 */
	public double[][] foc() {
		
		double[][] dwdq = new double[NUM_MARKETS][NUM_WORKER_TYPES];
		
		for (int m = 0; m<NUM_MARKETS; m++) {
			
			for (int g = 0; g<NUM_WORKER_TYPES; g++) {
				
				int h = MARKETS[m].index[g];
				
				double Q = 0;
				
				for (int i = 0; i<=h; i++) {
					
					Q += MARKETS[m].worker_list[i].flow;
					
				}
				
				for (int i = h; i<NUM_WORKER_TYPES-1; i++) {
					
					dwdq[m][g] += Math.exp(-Q) * (MARKETS[m].worker_list[i].productivity - MARKETS[m].worker_list[i+1].productivity);
					Q += MARKETS[m].worker_list[i+1].flow;
	
				}
				
				dwdq[m][g] += Math.exp(-Q) * MARKETS[m].worker_list[NUM_WORKER_TYPES-1].productivity;
				dwdq[m][g] -= UTILS[g];
				
			}
		}
		
		return RMatrix.transpose(dwdq);
		
	}
	
	
	
}
