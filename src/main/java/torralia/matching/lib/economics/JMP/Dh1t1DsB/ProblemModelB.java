/*
 * Defines a problem with NK states, each having its own coefficient rows and its own tabulated F
 * and F1. A joint choice pairs a K2 grid value with a state index, while males choose from their
 * own K1 grid. Male surplus adds F1 of a type-weighted term, linear and quadratic terms, and F of
 * a c-combination; female surplus is linear in the joint value. set() builds inherited types and
 * reserve values, then F and F1, then the grids, then reducedSurplus. setDefaultF1 reads
 * MALE_TYPES, so it comes after construct1DTypes.
 */
package torralia.matching.lib.economics.JMP.Dh1t1DsB;

import torralia.matching.lib.economics.JMP.util.Problem1DTypes;

import dalnero.lib.math.calculator.data.BinarySearch;

/**
 * <CODE>ProblemModelB<CODE> defines a system of utility and social production functions. 
 * 
 *
 */
public class ProblemModelB extends Problem1DTypes {

	//------------------------------------------------
	//    DATA
	//------------------------------------------------

	// ax is set to 1 (before MALE_TYPE)
	public double[] ax = new double[] {1};
	// bx is set to 1 (before FEMALE_TYPE)
	public double[] bx = new double[] {1};
	// a (male technology)
	public double[][] a = new double[][] {{0,0,0}};
	// b (female technology)
	public double[][] b = new double[][] {{0,0,0}};
	// c1, c2 (1st-gen kids)
	public double[][] c = new double[][] {{1,1,-1}};
	// B (no cost function)
	public double[][] B = new double[][] {{0,0,0}};	
	// K: set of states
	public int NK = 1;	
	// K1: set of male states
	public int NK1 = 30;	
	// K2: set of female states
	public int NK2 = 50;	
	/**
	 * These are the endpoints of the male grid (K1) and of the joint grid (K2); NK1 and NK2 points
	 * are spread evenly between them.
	 */
	public double[] K1 = new double[] {0,1};
	public double[] K2 = new double[] {0,1};
	
	// min and max of Ks
	public double[] KMIN, KMAX;
	public double[] K1MIN, K1MAX;
	
	// discretization of F (f(x))
	public double[][] FY;
	public double[][] FX;
	/**
	 * FSIZE and F1SIZE are indexed by state, like ax, bx, a, b, c and B, so each needs at least NK
	 * entries.
	 */
	public int[] FSIZE = new int[]{50};

	// discretization of F1 (f1(x))
	public double[][] F1Y;
	public double[][] F1X;
	public int[] F1SIZE = new int[]{50};
	
	
	//------------------------------------------------
	//    OPTIONS
	//------------------------------------------------	

	// F: default type
	// 0 = {f(x) = x}
	// 1 = {f(x) = -log(1+x) for x >= 0} 
	// 2 = {f(x) = -x^2 for x >= 0} 
	// 3 = {f(x) = 0 near 0, otherwise -100000}
	public int FdefaultIndex = 2;
	
	// F1: default type
	// 0 = {f(x) = x}
	// 1 = {f(x) = -log(1+x) for x >= 0} 
	// 2 = {f(x) = -x^2 for x >= 0}
	public int F1defaultIndex = 0;
	
	//------------------------------------------------
	//    CONSTRUCTOR
	//------------------------------------------------	
	
	public ProblemModelB() {
		super();
		TYPE = 1;
	}
	
	//------------------------------------------------
	//    METHODS
	//------------------------------------------------	
	
	@Override
	public void set() {
		
		construct1DTypes();
		constructReserveValues();
		setDefaultF();
		setDefaultF1();
		constructChoiceVectors();
		reducedSurplus();
		
	}	

	// x1 - demand by males for the inheritance
	@Override
	public double surplus1(double[] x1, double[] k1, double[] kJ) {
		// kJ[0] - joint choice, kJ[1] - state index
		int k = (int) kJ[1];
		// k is the state stored in kJ[1]; it selects the coefficient rows and the F and F1 tables.
		// Both function arguments pair k1[0] from K1 with kJ[0] from K2, matching the corner
		// ranges that setMinMaxK1 and setMinMaxK precompute.
		double u = F1( x1[0] * ax[k] * k1[0] + a[k][0] * k1[0] + a[k][1] * kJ[0] + a[k][2], k) +
				( b[k][0] * k1[0] + b[k][1] * kJ[0] + b[k][2] ) + 
				( B[k][0] * k1[0] * k1[0] + B[k][1] * k1[0] * kJ[0] + B[k][2] * kJ[0] * kJ[0] ) +
				F(c[k][0] * k1[0] + c[k][1] * kJ[0] + c[k][2], k);
		return u;
		
	}

	// x2 - female's demand of kids
	@Override
	public double surplus2(double[] x2, double[] k2, double[] kJ) {
		int k = (int) kJ[1];
		// Female surplus is the type x2[0] times the state weight bx[k] times the joint grid
		// value.
		double u = x2[0] * bx[k] * kJ[0];
		return u;
		
	}

	public void constructChoiceVectors() {

		NUM_JOINT_CHOICES = NK2 * NK;
		JOINT_CHOICES = new double[NUM_JOINT_CHOICES][2];
		
		for(int i = 0; i < NK2; i++)
			for(int j = 0; j < NK; j++) {
				// Row i*NK + j pairs the i-th K2 point with state j, stored as a double and cast
				// back in the surplus methods. With NK2 = NK = 2 and K2 = {0,1}, the rows are
				// (0,0), (0,1), (1,0), (1,1). The spacing divides by NK2 - 1, so NK2 needs at
				// least two points.
				JOINT_CHOICES[i * NK + j][0] = K2[0] + i * (K2[1] - K2[0]) / (NK2 - 1);
				JOINT_CHOICES[i * NK + j][1] = j;			
			}		
		
		NUM_MALE_CHOICES = NK1; 
		MALE_CHOICES = new double[NK1][1];
		
		for(int k1 = 0; k1 < NK1; k1++) 
			MALE_CHOICES[k1][0] = K1[0] + k1 * (K1[1] - K1[0]) / (NK1 - 1);		
	
		FEMALE_CHOICES = new double[1][1];
		
	}	

	//------------------------------------------------
	//    FUNCTIONS
	//------------------------------------------------	
	
	public double F(double x, int k) {
		// Both methods do a step lookup in state k's table, at the index BinarySearch.findIndex
		// returns, with no interpolation.
		return FY[k][BinarySearch.findIndex(convertToDouble(FX[k]), x)];
	}	
	
	public double F1(double x, int k) {
		return F1Y[k][BinarySearch.findIndex(convertToDouble(F1X[k]), x)];
	}	
	
	// X is built sorted on [KMIN, KMAX]
	public void setDefaultF() {
		
		setMinMaxK();
		FX = new double[NK][];
		FY = new double[NK][];
		
		for(int k = 0; k < NK; k++) {
			
			FX[k] = new double[FSIZE[k]];
			FY[k] = new double[FSIZE[k]];
			for(int i = 0; i < FSIZE[k]; i++) {

				// With c = {{1,1,-1}} and K1 = K2 = {0,1}, state 0's grid runs from -1 to 1. Under
				// index 2, x = 0.5 gives -0.25, and negative points keep 0.
				FX[k][i] = KMIN[k] + (KMAX[k] - KMIN[k]) * i / (FSIZE[k] - 1);

				switch (FdefaultIndex) {
				case 0:
					FY[k][i] = FX[k][i];
					break;
				case 1:
					if (FX[k][i] >= 0) FY[k][i] = -Math.log(1 + FX[k][i]);
					break;	
				case 2:
					if (FX[k][i] >= 0) FY[k][i] = -FX[k][i] * FX[k][i];
					break;
				case 3:
					// Only grid points within 0.001 of zero get 0; every other point gets -100000.
					if(Math.abs(FX[k][i]) < 0.001) FY[k][i] = 0;
					else 
						FY[k][i] = -100000;
					break;
				// An unknown index leaves the row at the zeros a new array holds.
				default:
					// TODO print out "Not implemented!";
				}

			}
			
		}

	}
	
	public void setDefaultF1() {
		
		setMinMaxK1();
		F1X = new double[NK][];
		F1Y = new double[NK][];

		for(int k = 0; k < NK; k++) {
			
			F1X[k] = new double[F1SIZE[k]];
			F1Y[k] = new double[F1SIZE[k]];
			for(int i = 0; i < F1SIZE[k]; i++) {

				// F1's grid spans [K1MIN[k], K1MAX[k]], and the default index 0 makes F1 the
				// identity on it.
				F1X[k][i] = K1MIN[k] + (K1MAX[k] - K1MIN[k]) * i / (F1SIZE[k] - 1);

				switch (F1defaultIndex) {
				case 0:
					F1Y[k][i] = F1X[k][i];
					break;
				case 1:
					if (F1X[k][i] >= 0) F1Y[k][i] = -Math.log(1 + F1X[k][i]);
					break;	
				case 2:
					if (F1X[k][i] >= 0) F1Y[k][i] = -F1X[k][i] * F1X[k][i];
					break;
				default:
					// TODO print out "Not implemented!";
				}

			}
			
		}

	}	
	

	//------------------------------------------------
	//    UTILS
	//------------------------------------------------	

	// search Kmin and Kmax
	public void setMinMaxK() {
		
		KMIN = new double[NK]; 
		KMAX = new double[NK];
		
		for(int k = 0; k < NK; k++) {
			
			// For each state, the extremes of the linear c-combination lie at the four corners of
			// K1 x K2, and c[k][2] is added afterwards.
			KMIN[k] = Math.min(c[k][0] * K1[0] + c[k][1] * K2[0], 
					Math.min(c[k][0] * K1[0] + c[k][1] * K2[1],
							Math.min(c[k][0] * K1[1] + c[k][1] * K2[0],c[k][0] * K1[1] + c[k][1] * K2[1]))) + c[k][2];

			KMAX[k] = Math.max(c[k][0] * K1[0] + c[k][1] * K2[0], 
					Math.max(c[k][0] * K1[0] + c[k][1] * K2[1],
							Math.max(c[k][0] * K1[1] + c[k][1] * K2[0],c[k][0] * K1[1] + c[k][1] * K2[1]))) + c[k][2];
		}
		
	}	
	
	// TODO check
	public void setMinMaxK1() {
		
		K1MIN = new double[NK]; 
		K1MAX = new double[NK];
		
		for(int k = 0; k < NK; k++) {
			
			// Both bounds start at the first type's (K1[0], K2[0]) corner. They then widen over
			// every row of MALE_TYPES and every corner, since the F1 argument is linear in k1 and
			// k2 for a fixed type. a[k][2] is added last.
			K1MIN[k] = (ax[k] * MALE_TYPES[0][0] * K1[0] + a[k][0] * K1[0] + a[k][1] * K2[0]);
			K1MAX[k] = (ax[k] * MALE_TYPES[0][0] * K1[0] + a[k][0] * K1[0] + a[k][1] * K2[0]);
			
			for(int i = 0; i < MALE_TYPES.length; i++)
				for (int k1 = 0; k1 < 2; k1++)
					for (int k2 = 0; k2 < 2; k2++) {
						K1MIN[k] = Math.min(K1MIN[k], (ax[k] * MALE_TYPES[i][0] * K1[k1] + a[k][0] * K1[k1] + a[k][1] * K2[k2]));
						K1MAX[k] = Math.max(K1MAX[k], (ax[k] * MALE_TYPES[i][0] * K1[k1] + a[k][0] * K1[k1] + a[k][1] * K2[k2]));
					}
			K1MIN[k] = K1MIN[k] + a[k][2];
			K1MAX[k] = K1MAX[k] + a[k][2];
		}
		
	}	
	
	public void rescaleX() {
		
		setMinMaxK();
		
		for(int k = 0; k < NK; k++) {
			// A one-point grid is set to KMIN[k]. Longer grids are stretched linearly onto
			// [KMIN[k], KMAX[k]] with FY unchanged, and empty rows are left alone.
			if (FX[k].length == 1) 
				FX[k][0] = KMIN[k];

			if (FX[k].length > 1) {
			    double xmin = FX[k][0];
			    double xmax = FX[k][FX[k].length - 1];

			    for(int i = 0; i < FX[k].length; i++)
			    	FX[k][i] = KMIN[k] + (KMAX[k] - KMIN[k]) * (FX[k][i] - xmin) / (xmax - xmin);  
			}
		    
		}
	}
	
	public void rescaleX1() {
		
		setMinMaxK1();
		
		for(int k = 0; k < NK; k++) {
			
			// Does the same for F1 over the K1MIN and K1MAX range.
			if (F1X[k].length == 1) 
				F1X[k][0] = K1MIN[k];

			if (F1X[k].length > 1) {
			    double xmin = F1X[k][0];
			    double xmax = F1X[k][F1X[k].length - 1];

			    for(int i = 0; i < F1X[k].length; i++)
			    	F1X[k][i] = K1MIN[k] + (K1MAX[k] - K1MIN[k]) * (F1X[k][i] - xmin) / (xmax - xmin);  
			}
		    
		}
		
	}
	
	/**
	 * Boxes each value so a grid can be passed to BinarySearch.findIndex as a Double array.
	 */
	private Double[] convertToDouble(double[] dx) {
		Double[] Dx = new Double[dx.length];
		for(int i = 0; i < dx.length; i++) Dx[i] = dx[i];
		return Dx;
	}		
	
}
