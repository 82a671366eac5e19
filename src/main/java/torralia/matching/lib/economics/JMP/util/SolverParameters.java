package torralia.matching.lib.economics.JMP.util;

/**
 * Matching solver parameters.
 * 
 *
 */
public class SolverParameters {
	
	//admissible excess demand 
	public static double DEMAND_SENSITIVITY_EPS = 0.001;
	/**
	 * Used both as the per-choice band for price moves and, multiplied by the larger population,
	 * as the total tolerance for equilibrium.
	 */
	public static double EXCESS_DEMAND_EPS = 0.05;

	//increment in q at which iterations stop
	public static double DQ_TOLERANCE = 0;
	public static double DW_TOLERANCE = 0.001;

	//number of demand iterations
	public static int MAX_NUM_DEMAND_ITER = 10;
	
	// parameter of price adjustment
	public static double[] PRICE_ADJ_PARAMETER = {0.1, 0.01, 0.001, 0.0001}; 
	
	//number of price stages iterations
	public static int MAX_NUM_PRICE_ITER = 1000;
	public static int MIN_NUM_PRICE_ITER = 100;
	
	//algorithm
	public static String ALGORITHM = "Mixing";
}
