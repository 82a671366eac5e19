package torralia.matching.lib.economics.JMP.util;

import java.util.LinkedList;

/**
 * Abstract class that describes equilibrium.
 * 
 *
 */
public abstract class Equilibrium  {

	//individual demand lists
	public LinkedList<Integer>[] MALE_IND_DEMAND_LIST;
	public int[] MALE_IND_DEMAND;
	public LinkedList<Integer>[] FEMALE_IND_DEMAND_LIST;
	public int[] FEMALE_IND_DEMAND;
	
	//aggregate demand
	public double[] MALE_AGG_DEMAND;
	public double[] FEMALE_AGG_DEMAND;
	
	//sum excess demand
	public double SUM_EXCESS_DEMAND;
    
	//price vector
	public double[] PRICE;

	// quadratic distance and total indirect utility
	public double QVALUE = 1000;
    public double WVALUE = 1000;
	
	// changes of quadratic distance and total indirect utility
    public double DQ = 100;
    public double DW = 100;
	
	// model
    public ProblemNTU PROBLEM;
	
    /** 
     * Constructor.
     * 
     * @param p
     */
    public Equilibrium(ProblemNTU p){
		// The arrays below are sized from the problem's type and choice counts at construction, so
		// the problem must already hold its types and joint choices when an equilibrium is built.
		PROBLEM = p;
		
		// initial values
		SUM_EXCESS_DEMAND = Math.max(PROBLEM.NUM_MALES, PROBLEM.NUM_FEMALES);
		MALE_IND_DEMAND_LIST = new LinkedList[PROBLEM.MALE_TYPES.length];
		MALE_IND_DEMAND = new int[PROBLEM.MALE_TYPES.length];
		FEMALE_IND_DEMAND_LIST = new LinkedList[PROBLEM.FEMALE_TYPES.length];
		FEMALE_IND_DEMAND =	new int[PROBLEM.FEMALE_TYPES.length];
		MALE_AGG_DEMAND = new double[PROBLEM.JOINT_CHOICES.length];
		FEMALE_AGG_DEMAND = new double[PROBLEM.JOINT_CHOICES.length];
		PRICE = new double[PROBLEM.JOINT_CHOICES.length];
	}
	
	
	/**
	 * Constructs lists of demand for each individual.
	 */
	public void constructDemandLists(){
		double w = 0;
		//male
		for (int i=0; i<PROBLEM.MALE_TYPES.length; i++){
			double v1 = indirectUtility(i,1);
			w+=v1;
			MALE_IND_DEMAND_LIST[i] = new LinkedList();
			for (int k=0; k<PROBLEM.JOINT_CHOICES.length; k++){
				// A male demands every choice whose payoff is within DEMAND_SENSITIVITY_EPS of his
				// best, so near-ties all enter the list and the list is empty only when the
				// reserve value beats every choice by more than that margin.
				if (PROBLEM.V1[i][k]-PROBLEM.MALE_AX[i]*PRICE[k]>= v1 - SolverParameters.DEMAND_SENSITIVITY_EPS){
					MALE_IND_DEMAND_LIST[i].add(new Integer(k));
				}
			}
		}
		//female
		for (int j=0; j<PROBLEM.FEMALE_TYPES.length; j++){
			double v2 = indirectUtility(j,2);
			w+=v2;
			FEMALE_IND_DEMAND_LIST[j] = new LinkedList();
			for (int k=0; k<PROBLEM.JOINT_CHOICES.length; k++){
				// Females receive the price rather than pay it, hence the plus sign where the male
				// side subtracts.
				if (PROBLEM.V2[j][k]+PROBLEM.FEMALE_AX[j]*PRICE[k]>=v2 - SolverParameters.DEMAND_SENSITIVITY_EPS){
					FEMALE_IND_DEMAND_LIST[j].add(new Integer(k));
				}
			}
		}
        // DW is the drop in total indirect utility since the last call; with the initial WVALUE of
        // 1000 the first DW is 1000 minus the first total.
        DW = WVALUE - w;
        WVALUE = w;
	}

    
	/**
	 * Constructs demand for each individual.
	 */
	public abstract void constructDemand();

	
	/**
	 * Evaluates indirect utility.
	 * @param i
	 * @param t
	 * @return v
	 */
	public double indirectUtility(int i, int t){
		// Type 1 is the male side; any other value is treated as female. The result is at least
		// the reserve value, so it never falls below what staying unmatched gives.
		if (t==1){
			double v = PROBLEM.MALE_RESERVE_VALUES[i];
			for (int k=0; k<PROBLEM.JOINT_CHOICES.length; k++){
				v = Math.max(v, PROBLEM.V1[i][k]-PROBLEM.MALE_AX[i]*PRICE[k]);
			}
			return v;
		} else {
			double v = PROBLEM.FEMALE_RESERVE_VALUES[i];
			for (int k=0; k<PROBLEM.JOINT_CHOICES.length; k++){
				v = Math.max(v, PROBLEM.V2[i][k]+PROBLEM.FEMALE_AX[i]*PRICE[k]);
			}
			return v;
		}
	}
	
	
	/**
	 * Returns true if optimal demand represents equilibrium.
	 * @return
	 */
	public boolean isEquilibrium(){
		SUM_EXCESS_DEMAND = 0;
		for (int k=0; k<MALE_AGG_DEMAND.length; k++){
			SUM_EXCESS_DEMAND += Math.abs(MALE_AGG_DEMAND[k] - FEMALE_AGG_DEMAND[k]);
		}
		// The tolerance scales with the larger population, e.g. 0.05 times 100 gives 5 units of
		// total absolute mismatch.
		if (SUM_EXCESS_DEMAND <= SolverParameters.EXCESS_DEMAND_EPS*Math.max(PROBLEM.NUM_MALES, PROBLEM.NUM_FEMALES)){
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Computes quadratic distance between demand and supply for progress evaluation.
	 */
	public void newQ(){
		double q = 0;
		for (int k=0; k<PROBLEM.JOINT_CHOICES.length; k++){
			q+=(MALE_AGG_DEMAND[k]-FEMALE_AGG_DEMAND[k])*(MALE_AGG_DEMAND[k]-FEMALE_AGG_DEMAND[k]);
		}
		
        // DQ is positive when the squared mismatch shrank; the first call measures against the
        // initial QVALUE of 1000.
        DQ = QVALUE - q;
        QVALUE = q;
	}
}
