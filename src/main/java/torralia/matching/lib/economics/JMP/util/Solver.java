package torralia.matching.lib.economics.JMP.util;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
 * Equilibrium search algorithm.
 * 
 *
 */
public class Solver implements Runnable {

	// number of iterations 
	public static int NUM_PRICE_ITER = 0; 
	
	// sum excess demand
	public static double SUM_EXCESS_DEMAND = Double.POSITIVE_INFINITY;
	
	// Q value
	public static double QVALUE = Double.POSITIVE_INFINITY;
	
	// data
	public static boolean isEq = false;
    public static boolean terminated = true; 
    int num_iter = 0;
    
    //number of adjustment stages
    public static int NUM_STAGES = SolverParameters.PRICE_ADJ_PARAMETER.length;
    
	// change in prices
	public double[] DELTA_PRICE;

    // model
    Problem PROBLEM;
    
    // equilibrium
    Equilibrium EQUILIBRIUM;

    // thread
	Thread Animator;
    

	/**
	 * Constructor.
	 * @param p
	 * @param eq 
	 */
	public Solver(Problem p, Equilibrium eq){
		PROBLEM = p;
		EQUILIBRIUM = eq;
	}

	
	/**
	 * Starts iterations.
	 */
	public void start(){
		NUM_PRICE_ITER = 0;
		Animator = new Thread(this);
		terminated = false;
		Animator.start();
	}
	
	
	/**
	 *	Runs iterations.
	 */
	public void run(){
		int n;
		
		// delta prices
		DELTA_PRICE = new double[EQUILIBRIUM.PRICE.length];
	
		// equilibrium demand
		EQUILIBRIUM.constructDemand();

		n = 0;
		long tm = System.currentTimeMillis();
		// The loop runs until stop clears Animator or the thread is interrupted.
		while (Thread.currentThread()==Animator){
			// one price iteration
			priceIteration(n);

			// check for equilibrium
			isEq = EQUILIBRIUM.isEquilibrium();
			
			// display data
			SUM_EXCESS_DEMAND = EQUILIBRIUM.SUM_EXCESS_DEMAND;
			QVALUE = EQUILIBRIUM.QVALUE;			
			
			//termination conditions
			if (n>=NUM_STAGES | isEq){
				stop();
				terminated = true;
			}
			
			//maximum number of price iterations reached
			if (n==NUM_STAGES-1 & num_iter>SolverParameters.MAX_NUM_PRICE_ITER){
				stop();
				terminated = true;
			}
			
			//change in Q value is small and enough stages are done
			if (n<NUM_STAGES-1 & EQUILIBRIUM.DQ<SolverParameters.DQ_TOLERANCE & n>SolverParameters.MIN_NUM_PRICE_ITER){
				num_iter = 0;
				n++;
			}
			
			//maximum number of price iterations reached
			if (n<NUM_STAGES-1 & num_iter>SolverParameters.MAX_NUM_PRICE_ITER){
				num_iter = 0;
				n++;
			}

			try {
				// Adding 0.1 to a long truncates back to the same value, so tm never advances and
				// the sleep is zero.
				tm += 0.1;
				Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				break;
			}
		}
	}
	

	/**
	 * Runs one price iteration.
	 * @param n
	 */
	public void priceIteration(int n){
		NUM_PRICE_ITER++;
		num_iter++;
		
		//update equilibrium demand
		EQUILIBRIUM.constructDemand();
		
		//change in prices
		for (int k=0; k<DELTA_PRICE.length; k++){
			DELTA_PRICE[k] = 0;
			// Choices with males in short supply get cheaper and those with males in excess
			// dearer, by the step of the current stage; mismatches within EXCESS_DEMAND_EPS leave
			// the price unchanged.
			if (EQUILIBRIUM.MALE_AGG_DEMAND[k]-EQUILIBRIUM.FEMALE_AGG_DEMAND[k]<-SolverParameters.EXCESS_DEMAND_EPS){
				DELTA_PRICE[k] = -SolverParameters.PRICE_ADJ_PARAMETER[n];
			} else if (EQUILIBRIUM.MALE_AGG_DEMAND[k]-EQUILIBRIUM.FEMALE_AGG_DEMAND[k]>SolverParameters.EXCESS_DEMAND_EPS){
				DELTA_PRICE[k] = SolverParameters.PRICE_ADJ_PARAMETER[n];
			}
		}
		
		//update prices
		EQUILIBRIUM.PRICE = RMatrix.add(EQUILIBRIUM.PRICE, DELTA_PRICE);	
	}
	
	
	/**
	 * Stops iterations.
	 */
	public void stop(){
		Animator = null;
	}
	
}
