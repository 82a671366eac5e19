package torralia.matching.lib.economics.JMP.Dh1t1DsA;

public class DefaultSetup {
	
	// a1 (male)
	static double[] a = new double[] {1, 0};
	// a2 (female)
	static double[] b = new double[] {0, 1};		
	// c1, c2 (1st-gen kids), c3 (offset)
	static double[] c = new double[] {1,1,-1};
	// B (no cost function)
	static double[][] B = new double[][] { {0,0},{0,0}};	
	// K1, K2 (1st-gen kids)
	static int NK1 = 2;	
	static int NK2 = 2;	
	static double[] K1 = new double[] {0,1};
	static double[] K2 = new double[] {0,1};
	// NUM MALES and FEMALES 
	static int NUM_MALES = 100;
	static int NUM_FEMALES = 100;
	// function F
	static int Findex = 2;
	
	
	/**
	 * Writes into the shared static arrays, so after case 1 every later call, whatever its index,
	 * starts from the modified values instead of the declared defaults.
	 */
	public static ProblemModelA setProblem(int index) {
		
		switch (index) {
		  case 1:

			a[0] = 0.3;	a[1] = 0.7;
			b[0] = 0.7;	b[1] = 0.3;
			c[0] = 1;	c[1] = 1; c[2] = 0;
			Findex = 3;
			NK1 = 20;
			NK2 = 20;	
			K1[0] = 1; K2[0] = 1;
			K1[1] = 2; K2[1] = 2;

			break;
		  default:
			break;
		}		
		
		// The model keeps references to these static arrays, so later edits to them change models
		// already built; 50 is the F grid size.
		ProblemModelA prob = new ProblemModelA(a, b, c, B, NK1, NK2, K1, K2, Findex, 50);
		prob.NUM_MALES = NUM_MALES;
		prob.NUM_FEMALES = NUM_FEMALES;
		// Sizes are copied before set(), because set() builds the types from them.
		prob.set();
		
		return prob;
		
	}		
	
}
