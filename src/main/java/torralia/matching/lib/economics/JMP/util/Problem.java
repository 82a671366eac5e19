package torralia.matching.lib.economics.JMP.util;

/**
 * Abstract problem class.
 * 
 *
 */
public abstract class Problem { 

	//number of male/female persons
	public int NUM_MALES = 100;
	public int NUM_FEMALES = 100;
	
	//types of persons
	public double[][] MALE_TYPES = new double[NUM_MALES][];
	public double[][] FEMALE_TYPES = new double[NUM_FEMALES][];
	
	//number of choices 
	public int NUM_MALE_CHOICES = 1;
	public int NUM_FEMALE_CHOICES = 1;
	public int NUM_JOINT_CHOICES = 2;

	//choice vectors
	public double[][] MALE_CHOICES = new double[NUM_MALE_CHOICES][];
	public double[][] FEMALE_CHOICES = new double[NUM_FEMALE_CHOICES][];
	public double[][] JOINT_CHOICES = new double[NUM_JOINT_CHOICES][];
	
	//index of optimal choice for males /females
	public int[][] MALE_OPT_CHOICE_IND = new int[NUM_MALES][NUM_JOINT_CHOICES];
	public int[][] FEMALE_OPT_CHOICE_IND = new int[NUM_FEMALES][NUM_JOINT_CHOICES];

	//reservation values
	public double[] MALE_RESERVE_VALUES = new double[NUM_MALES];
	public double[] FEMALE_RESERVE_VALUES = new double[NUM_FEMALES];

	//marginal surpluses
	public double[][] V1;
	public double[][] V2;
	
	
	//type
	public int TYPE = 0;
	public final static int TYPE_Dh1t1DsA = 0;
	public final static int TYPE_Dh1t1DsB = 1;

	
	/**
	 * Calculates matching surplus.
	 * 
	 * @param m
	 * @param f
	 * @param mf
	 * @return
	 */
	public abstract double surplus1(double[] m, double[] f, double[] mf);

	
	/**
	 * Calculates matching surplus.
	 * 
	 * @param m
	 * @param f
	 * @param mf
	 * @return
	 */
	public abstract double surplus2(double[] m, double[] f, double[] mf);

	
	/**
	 * Reduces surpluses.
	 */
	public void reducedSurplus(){
		int k1, k2;
		double s1, s2;
		
		// V1 holds, for each male type and joint choice, his surplus with his best own choice; V2
		// does the same for females.
		V1 = new double[MALE_TYPES.length][JOINT_CHOICES.length];
		V2 = new double[FEMALE_TYPES.length][JOINT_CHOICES.length];

		// Sized by NUM_MALES and NUM_JOINT_CHOICES rather than the type and choice arrays, so
		// those counts must match them or the indexing below fails.
		MALE_OPT_CHOICE_IND = new int[NUM_MALES][NUM_JOINT_CHOICES];
		FEMALE_OPT_CHOICE_IND = new int[NUM_FEMALES][NUM_JOINT_CHOICES];

		// males' surplus
		for (int i = 0; i < MALE_TYPES.length; i++) {
			for (int k = 0; k < JOINT_CHOICES.length; k++) {
				V1[i][k] = surplus1(MALE_TYPES[i], MALE_CHOICES[0],
						JOINT_CHOICES[k]);
				MALE_OPT_CHOICE_IND[i][k] = 0;
				// Starts from own choice 0 and keeps the first maximum, so ties resolve to the
				// lowest index.
				for (k1 = 1; k1 < MALE_CHOICES.length; k1++) {
					s1 = surplus1(MALE_TYPES[i], MALE_CHOICES[k1],
							JOINT_CHOICES[k]);
					if (V1[i][k] < s1) {
						V1[i][k] = s1;
						MALE_OPT_CHOICE_IND[i][k] = k1;
					}
				}
			}
		}
		// females' surplus
		for (int j = 0; j < FEMALE_TYPES.length; j++) {
			for (int k = 0; k < JOINT_CHOICES.length; k++) {
				V2[j][k] = surplus2(FEMALE_TYPES[j], FEMALE_CHOICES[0],
						JOINT_CHOICES[k]);
				FEMALE_OPT_CHOICE_IND[j][k] = 0;
				for (k2 = 1; k2 < FEMALE_CHOICES.length; k2++) {
					s2 = surplus2(FEMALE_TYPES[j], FEMALE_CHOICES[k2],
							JOINT_CHOICES[k]);
					if (V2[j][k] < s2) {
						V2[j][k] = s2;
						FEMALE_OPT_CHOICE_IND[j][k] = k2;
					}
				}
			}
		}
	}
	
	
	/**
	 * Sets type of the problem.
	 */
	public abstract void set();
}
