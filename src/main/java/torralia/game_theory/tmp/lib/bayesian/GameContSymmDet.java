/*
 * Deterministic-response version of the base game: for each type and signal the best response is
 * the single highest-utility action, and the strategy shifts probability toward it in proportion
 * to utility gaps. Within each cycle constructBestResponse reads the UTILITIES just built, and
 * strategyUpdate reads that BEST_RESPONSE. isInEquilibrium then checks the updated STRATEGY
 * against both.
 */
package torralia.game_theory.tmp.lib.bayesian;

public class GameContSymmDet extends GameContSymm {

	//////////////////////////// Public fields ////////////////////////////	
	
	public int[][] BEST_RESPONSE;

	//////////////////////////// Constructor /////////////////////////////

	public GameContSymmDet() {
		
	}
	
	public GameContSymmDet(double[][] types, double[][] signals, double[][] actions, double[] beliefs,
			double[][] P, double[][] value, double[][] cost) {
		setGame(types, signals, actions, beliefs, P, value, cost);
	}
	
	//////////////////////////// Public methods /////////////////////////////
	
	@Override
	public boolean isInEquilibrium() {
		// check whether it is Nash equilibrium
		for (int k=0; k<ACTIONS.length; k++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int  i=0; i<TYPES.length; i++) {
					int k_br = BEST_RESPONSE[i][j];
					if (STRATEGY[i][j][k] < Q_EPS && UTILITIES[i][j][k] - UTILITIES[i][j][k_br] > DU_EPS)
						return false;
					// A played action more than DU_EPS away from the best response returns false. This
					// excludes k equal to k_br, where the difference is 0.
					if (STRATEGY[i][j][k] >= Q_EPS && Math.abs(UTILITIES[i][j][k] - UTILITIES[i][j][k_br]) > DU_EPS)
						return false;
				}
		return true;
	}
	
	@Override
	public void constructBestResponse() {
		BEST_RESPONSE = new int[TYPES.length][SIGNALS.length];
		for (int i=0; i<TYPES.length; i++) {
			for (int j=0; j<SIGNALS.length; j++) {
				double u = Double.NEGATIVE_INFINITY;
				// The strict comparison keeps the lowest index among tied maxima.
				for (int k=0; k<ACTIONS.length; k++)
					if (UTILITIES[i][j][k] > u) {
						u = UTILITIES[i][j][k];
						BEST_RESPONSE[i][j] = k;
					}
			}
		}		
	}
	
	@Override
	public void strategyUpdate() {
		double[][][] s = new double[TYPES.length][SIGNALS.length][ACTIONS.length];
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++) {
				for (int k=0; k<ACTIONS.length; k++){
					int k_br = BEST_RESPONSE[i][j];
					// Each other action loses min(q, DQ_DELTA) times its gap to the best, and the
					// best action gains the sum of those losses, so total probability is kept.
					// Example: {0.5, 0.5} with utilities 1 and 0.8 becomes {0.6, 0.4}.
					if (k == k_br) {
						s[i][j][k] = STRATEGY[i][j][k];
						for (int l = 0; l<ACTIONS.length; l++){
							// Each l adds its term to s.
							s[i][j][k] += 
									Math.min(STRATEGY[i][j][l],DQ_DELTA)*(UTILITIES[i][j][k] - UTILITIES[i][j][l]);
						}
					}
					else
						s[i][j][k] = STRATEGY[i][j][k] + 
								Math.min(STRATEGY[i][j][k],DQ_DELTA)*(UTILITIES[i][j][k]-UTILITIES[i][j][k_br]);
				}
			}
		STRATEGY = s;
	}
}
