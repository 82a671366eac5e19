package torralia.matching.lib.economics.JMP.util;

/**
 * Problem NTU.
 * 
 *
 */
public abstract class ProblemNTU extends Problem {

	//wealth, income and money transfers parameters
	public double[] MALE_AX = new double[NUM_MALES];
	public double[] FEMALE_AX = new double[NUM_FEMALES]; 

	
	/**
	 * Constructs transfer coefficients.
	 */
	public abstract void constructAX();

}
