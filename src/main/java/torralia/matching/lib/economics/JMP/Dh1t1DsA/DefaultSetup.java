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
	 * Works on copies of the declared (basic example) values, so every call starts from them.
	 */
	public static ProblemModelA setProblem(int index) {
		
		double[] a = DefaultSetup.a.clone(), b = DefaultSetup.b.clone(), c = DefaultSetup.c.clone(), K1 = DefaultSetup.K1.clone(), K2 = DefaultSetup.K2.clone();
		double[][] B = {DefaultSetup.B[0].clone(), DefaultSetup.B[1].clone()};
		int NK1 = DefaultSetup.NK1, NK2 = DefaultSetup.NK2, Findex = DefaultSetup.Findex;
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
		
		// The model keeps references to these copies; 50 is the F grid size.
		ProblemModelA prob = new ProblemModelA(a, b, c, B, NK1, NK2, K1, K2, Findex, 50);
		prob.NUM_MALES = NUM_MALES;
		prob.NUM_FEMALES = NUM_FEMALES;
		// Sizes are copied before set(), because set() builds the types from them.
		prob.set();
		
		return prob;
		
	}		
	
}
