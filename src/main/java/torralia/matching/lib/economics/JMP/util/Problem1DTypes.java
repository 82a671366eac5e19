package torralia.matching.lib.economics.JMP.util;

import java.util.Random;

/**
 * Problem with 1-dimensional types.
 * 
 *
 */
public abstract class Problem1DTypes extends ProblemNTU {

	//vectors of types
	public double[] X1 = {0,1};
	public double[] X2 = {0,1};
	
	
	//normal distribution parameters for types 
	public double X1MEAN = 0.5;
	public	double X1STDEV = 0.25;
	public double X2MEAN = 0.5;
	public	double X2STDEV = 0.25;

	//type of the pdf
	public int PDF_TYPE = 0;
	public final static int PDF_TYPE_NORMAL = 0;
	public final static int PDF_TYPE_UNIFORM = 1;
	
	//parameters of the reservation values
	public double Rc1 = -100; 
	public double Rx1 = 0;
	public double Rc2 = -100; 
	public double Rx2 = 0;
	
	//parameters of transfer coefficient
	public double Ac1 = 1; 
	public double Ax1 = 0;
	public double Ac2 = 1; 
	public double Ax2 = 0;
	
	
	/**
	 * Constructs 1-dimensional distributions of types.
	 */
	public void construct1DTypes(){
		// Any value other than the two known pdf types leaves the types unchanged.
		switch (PDF_TYPE){
		case PDF_TYPE_NORMAL: constructNormal1DTypes(); break;
		case PDF_TYPE_UNIFORM: constructUniform1DTypes(); break;
		}
	}
	
	
	/**
	 * Constructs uniform distribution of 1-dimensional types.
	 */
	public void constructUniform1DTypes(){
		MALE_TYPES = new double[NUM_MALES][1];
		FEMALE_TYPES = new double[NUM_FEMALES][1];
		Random rand = new Random();
		for (int i=0; i<NUM_MALES; i++){
			// Types are drawn uniformly between X1[0] and X1[1]; with the defaults 0 and 1 they
			// fall in that unit range.
			MALE_TYPES[i][0] = X1[0] + (X1[1]-X1[0]) * rand.nextDouble();
		}
		for (int i=0; i<NUM_FEMALES; i++){
			FEMALE_TYPES[i][0] = X2[0] + (X2[1]-X2[0]) * rand.nextDouble();
		}
		// Reserve values and transfer coefficients depend on the new types, so they are rebuilt
		// after every draw.
		PDF_TYPE = PDF_TYPE_UNIFORM;
		constructReserveValues();
		constructAX();
	}

	
	/**
	 * Constructs uniform distribution of 1-dimensional types.
	 * 
	 * @param x1
	 * @param x2
	 */
	public void constructUniform1DTypes(double[] x1, double[] x2){
		X1 = x1;
		X2 = x2; 
		constructUniform1DTypes();
	}
	
	
	/**
	 * Constructs normal distribution of 1-dimensional types.
	 */
	public void constructNormal1DTypes(){
		MALE_TYPES = new double[NUM_MALES][1];
		FEMALE_TYPES = new double[NUM_FEMALES][1];
		Random rand = new Random();
		for (int i=0; i<NUM_MALES; i++){
			// Normal draws are not truncated, so types may fall outside the X1 and X2 ranges.
			MALE_TYPES[i][0] = X1MEAN + X1STDEV * rand.nextGaussian();
		}
		for (int i=0; i<NUM_FEMALES; i++){
			FEMALE_TYPES[i][0] = X2MEAN + X2STDEV * rand.nextGaussian();
		}
		PDF_TYPE = PDF_TYPE_NORMAL;
		constructReserveValues();
		constructAX();
	}
	
	
	/**
	 * Constructs normal distribution of 1-dimensional types.
	 * 
	 * @param m1
	 * @param s1
	 * @param m2
	 * @param s2
	 */
	public void constructNormal1DTypes(double m1, double s1, double m2, double s2){
		X1MEAN = m1;
		X1STDEV = s1;
		X2MEAN = m2;
		X2STDEV = s2;

		constructNormal1DTypes();
	}
	

	
	/** 
	 * Constructs reservation values for all participants.
	 */
	public void constructReserveValues(){
		MALE_RESERVE_VALUES = new double[NUM_MALES];
		FEMALE_RESERVE_VALUES = new double[NUM_FEMALES];
		for (int i=0; i<NUM_MALES; i++){
			// Linear in the type; with Rc1 of -100 and Rx1 of 0 every male's reserve value is
			// -100.
			MALE_RESERVE_VALUES[i] = Rc1 + Rx1*MALE_TYPES[i][0];
		}
		for (int i=0; i<NUM_FEMALES; i++){
			FEMALE_RESERVE_VALUES[i] = Rc2 + Rx2*FEMALE_TYPES[i][0];
		}
	}

	
	/**
	 * Constructs reservation values for all participants.
	 * 
	 * @param rc1
	 * @param rx1
	 * @param rc2
	 * @param rx2
	 */
	public void constructReserveValues(double rc1, double rx1, double rc2, double rx2){
		Rc1 = rc1;
		Rx1 = rx1;
		Rc2 = rc2; 
		Rx2 = rx2;
		constructReserveValues();
	}
	
	
	@Override
	/**
	 * Constructs transfer coefficients.
	 */
	public void constructAX(){
		MALE_AX = new double[NUM_MALES];
		FEMALE_AX = new double[NUM_FEMALES];
		for (int i=0; i<NUM_MALES; i++){
			// Linear in the type; the defaults give every person a coefficient of 1.
			MALE_AX[i] = Ac1 + Ax1*MALE_TYPES[i][0];
		}
		for (int i=0; i<NUM_FEMALES; i++){
			FEMALE_AX[i] = Ac2 + Ax2*FEMALE_TYPES[i][0];
		}
	}
	
	
	/**
	 * Constructs transfer coefficients.
	 * 
	 * @param ac1
	 * @param ax1
	 * @param ac2
	 * @param ax2
	 */
	public void constructAX(double ac1, double ax1, double ac2, double ax2){
		Ac1 = ac1;
		Ax1 = ax1;
		Ac2 = ac2; 
		Ax2 = ax2;
		constructAX();
	}


	
}
