/*
 * Defines a two-sided problem whose joint choice is a pair (k1, k2) on a rectangular grid. Male
 * surplus is linear in the choice. Female surplus adds a quadratic form in B and a tabulated
 * function F of c1*k1 + c2*k2 + c3. set() runs a fixed order: the inherited type and reserve-value
 * builders, then the F table, then the choice grid, then the inherited reducedSurplus. F is either
 * built from FdefaultIndex over the reachable range or supplied by the caller and kept as given.
 */
package torralia.matching.lib.economics.JMP.Dh1t1DsA;

import torralia.matching.lib.economics.JMP.util.Problem1DTypes;

import dalnero.lib.math.calculator.data.BinarySearch;

public class ProblemModelA extends Problem1DTypes {

	//------------------------------------------------
	//    DATA
	//------------------------------------------------

	// a1 (male)
	public double[] a = new double[] {1, 0};
	// a2 (female)
	public double[] b = new double[] {0, 1};		
	// c1, c2 (1st-gen kids)
	public double[] c = new double[] {1,1,-1};
	// B (no cost function)
	public double[][] B = new double[][] { {0,0},{0,0}};	
	// K1, K2 (1st-gen kids)
	public int NK1 = 2;	
	public int NK2 = 2;	
	public double[] K1 = new double[] {0,1};
	public double[] K2 = new double[] {0,1};
	
	// min and max of Ks
	public double KMIN, KMAX;
	
	// discretization of F (f(x))
	public double[] FY;
	/**
	 * FX is the sorted abscissa grid and FY holds F's value at each point, index for index.
	 * productionFunction reads both together, so they need equal length.
	 */
	public double[] FX;
	public int FSIZE = 50;

	//------------------------------------------------
	//    PARAMETERS
	//------------------------------------------------	
	
	public double kbar = 0;
	
	//------------------------------------------------
	//    OPTIONS
	//------------------------------------------------	

	// F: default type
	// -1 = {F is not built}
	// 0 = {}  
	// 1 = {f(x) = x}
	// 2 = {f(x) = (x>kbar)*(kbar-x)}
	// 3 = {f(x) = x*(1-log(x))}
	public int FdefaultIndex = 2;
	
	//------------------------------------------------
	//    CONSTRUCTOR
	//------------------------------------------------	
	
	// default
	public ProblemModelA() {
		
		super();
		TYPE = 0;
		// Builds F at once from the defaults: with c = {1,1,-1} and K1 = K2 = {0,1}, the grid runs
		// from -1 to 1 in 50 points. set() rebuilds it.
		setDefaultF();
		
	}

	// given choices and technology
	public ProblemModelA(double[] pa, double[] pb, double[] pc, double[][] pB, int pNK1, int pNK2, 
			double[] pK1, double[] pK2, double[] pFX, double[] pFY) {
		
		super();
		TYPE = 0;
		a = pa;
		b = pb;
		c = pc;
		B = pB;
		NK1 = pNK1;
		NK2 = pNK2;		
		if (pK1 != null) K1 = pK1;
		if (pK2 != null) K2 = pK2;
		FX = pFX;
		FY = pFY;
		// Index -1 makes setDefaultF keep the caller's FX and FY. FSIZE is read from FX, so FX
		// must not be null.
		FdefaultIndex = -1;
		FSIZE = FX.length;
		
	}

	public ProblemModelA(double[] pa, double[] pb, double[] pc, double[][] pB, int pNK1, int pNK2, 
			double[] pK1, double[] pK2, int pFindex, int pFSIZE) {
		
		super();
		TYPE = 0;
		a = pa;
		b = pb;
		c = pc;
		B = pB;
		NK1 = pNK1;
		NK2 = pNK2;
		if (pK1 != null) K1 = pK1;
		if (pK2 != null) K2 = pK2;
		FSIZE = pFSIZE;
		// Only the grid size and shape are stored here; set() builds the table through
		// setDefaultF.
		FdefaultIndex = pFindex;
		
	}
	
	//------------------------------------------------
	//    METHODS
	//------------------------------------------------	
	
	@Override
	public void set() {
		
		construct1DTypes();
		constructReserveValues();
		setDefaultF();
		constructChoiceVectors();
		reducedSurplus();
		
	}	

	@Override
	public double surplus1(double[] x1, double[] k1, double[] k) {
		// TODO : check whether weight is included?
		double u = x1[0] * ( a[0] * k[0] + a[1] * k[1]);
		return u;
		
	}

	/**
	 * Female surplus is the type x2[0] times a linear term, plus the quadratic form from B[0][0],
	 * B[0][1] and B[1][1], plus F at c1*k1 + c2*k2 + c3.
	 */
	@Override
	public double surplus2(double[] x2, double[] k2, double[] k) {
		// TODO : check whether weight is included?
		double u = x2[0] * ( b[0] * k[0] + b[1] * k[1]) +
				( B[0][0] * k[0] * k[0] + B[0][1] * k[0] * k[1] + B[1][1] * k[1] * k[1]) +
				productionFunction(c[0] * k[0] + c[1] * k[1] + c[2]);
		return u;
		
	}

	public void constructChoiceVectors() {
		
		NUM_JOINT_CHOICES = NK1 * NK2;		
		JOINT_CHOICES = new double[NUM_JOINT_CHOICES][2];
		
		for(int i = 0; i < NK1; i++)
			for(int j = 0; j < NK2; j++) {
				// Row i*NK2 + j holds the i-th K1 point and the j-th K2 point. The spacing divides
				// by NK1 - 1 and NK2 - 1, so each grid needs at least two points. With NK1 = NK2 =
				// 2 and K1 = K2 = {0,1}, the rows are (0,0), (0,1), (1,0), (1,1).
				JOINT_CHOICES[i * NK2 + j][0] = K1[0] + i * (K1[1] - K1[0]) / (NK1 - 1);
				JOINT_CHOICES[i * NK2 + j][1] = K2[0] + j * (K2[1] - K2[0]) / (NK2 - 1);				
			}
		
		MALE_CHOICES = new double[1][1];
		FEMALE_CHOICES = new double[1][1];
	}	

	//------------------------------------------------
	//    FUNCTIONS
	//------------------------------------------------	
	
	public double productionFunction(double x) {
	  // Returns FY at the index BinarySearch.findIndex gives for x in FX. Values between grid
	  // points therefore come from one table entry, with no interpolation.
	  return FY[BinarySearch.findIndex(convertToDouble(FX), x)];
	}
	
	// X is built sorted on [KMIN, KMAX]
	public void setDefaultF() {
	
		if (FdefaultIndex == -1) 
			return;

		FX = new double[FSIZE];
		FY = new double[FSIZE];
		
		setMinMaxK();
		
		for(int i = 0; i < FSIZE; i++) {
			
			FX[i] = KMIN + (KMAX - KMIN) * i / (FSIZE - 1);
			
			switch (FdefaultIndex) {
			  case 1:
				  FY[i] = FX[i];
				  break;
			  // Points at or below kbar, and any unhandled index, keep the 0 that a new array
			  // holds. With kbar = 0, x = 1 gives -1 and x = -1 gives 0.
			  case 2:
				  if (FX[i] > kbar)
					  FY[i] = kbar - FX[i];
				  break;	
			  case 3:
				  FY[i] = FX[i] * (1 - Math.log(FX[i]));
				  break;	  
			  default:
				  break;
			}
			
		}
		
	}


	//------------------------------------------------
	//    UTILS
	//------------------------------------------------	

	// search Kmin and Kmax
	public void setMinMaxK() {
		// c1*k1 + c2*k2 is linear, so its extremes over the box K1 x K2 lie at the four corners;
		// c3 is added afterwards.
		KMIN = Math.min(c[0] * K1[0] + c[1] * K2[0], 
						Math.min(c[0] * K1[0] + c[1] * K2[1],
								 Math.min(c[0] * K1[1] + c[1] * K2[0],c[0] * K1[1] + c[1] * K2[1]))) + c[2];

		KMAX = Math.max(c[0] * K1[0] + c[1] * K2[0], 
				Math.max(c[0] * K1[0] + c[1] * K2[1],
						 Math.max(c[0] * K1[1] + c[1] * K2[0],c[0] * K1[1] + c[1] * K2[1]))) + c[2];
		
		
	}

	/**
	 * Maps the existing FX points linearly onto the current [KMIN, KMAX], keeping their relative
	 * spacing, while FY is left unchanged. F is thus moved rather than recomputed: FX = {0, 5, 10}
	 * on [-1, 1] becomes {-1, 0, 1}.
	 */
	public void rescaleX() {
		
		setMinMaxK();
		
		if (FX.length == 0) return;
		
		if (FX.length == 1) {
			FX[0] = KMIN;
			return;
		}
		
	    double xmin = FX[0];
	    double xmax = FX[FX.length - 1];
	      
	    for(int i = 0; i < FX.length; i++)
	    	FX[i] = KMIN + (KMAX - KMIN) * (FX[i] - xmin) / (xmax - xmin);  
		
	}		
	
	private Double[] convertToDouble(double[] dx) {
		Double[] Dx = new Double[dx.length];
		for(int i = 0; i < dx.length; i++) Dx[i] = dx[i];
		return Dx;
	}	
	
}
