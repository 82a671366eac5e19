/*
 * Logit-response version of the base game: the response is a softmax of utilities with sharpness
 * ALPHA. Each cycle the strategy moves a DQ_DELTA fraction toward that response, until no entry
 * differs from it by more than DQ_EPS. Only the implicit no-argument constructor exists, so
 * setGame must run before constructEquilibrium.
 */
package torralia.game_theory.tmp.lib.bayesian;

public class GameContSymmLogit extends GameContSymm {

	//////////////////////////// Public fields ////////////////////////////	
	
	public double[][][] BEST_RESPONSE;
	public double DQ_EPS = 1.e-2, DQ_NORM, ALPHA = 1e1;

	//////////////////////////// Public methods /////////////////////////////
	
	@Override
	public boolean isInEquilibrium() {
		DQ_NORM = 0.0;
		// check whether it is equilibrium
		for (int k=0; k<ACTIONS.length; k++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int  i=0; i<TYPES.length; i++) {
					DQ_NORM = Math.max(DQ_NORM, Math.abs(BEST_RESPONSE[i][j][k] - STRATEGY[i][j][k]));
				}
		if (DQ_NORM > DQ_EPS)
			return false;
		return true;
	}
	
	@Override
	public void constructBestResponse() {
		double[][] BR_marg = new double[TYPES.length][SIGNALS.length];
		BEST_RESPONSE = new double[TYPES.length][SIGNALS.length][ACTIONS.length];
		// constructing unnormalized logit weights
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int k=0; k<ACTIONS.length; k++){
					// With ALPHA 10, utilities 1 and 0.9 give weights in ratio e, about 0.73 and
					// 0.27 after normalising; Math.exp returns infinity once ALPHA times a utility
					// passes about 709, and the quotient is then NaN.
					BEST_RESPONSE[i][j][k] = Math.exp(ALPHA * UTILITIES[i][j][k]);
					BR_marg[i][j] = BR_marg[i][j] + BEST_RESPONSE[i][j][k];
				}		
		// constructing P(k|i,j)
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int k=0; k<ACTIONS.length; k++){
					BEST_RESPONSE[i][j][k] = BEST_RESPONSE[i][j][k]/BR_marg[i][j];
				}			
	}
	
	@Override
	public void strategyUpdate() {
		for (int k=0; k<ACTIONS.length; k++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int i=0; i<TYPES.length; i++) {
					STRATEGY[i][j][k] = STRATEGY[i][j][k] + DQ_DELTA*(BEST_RESPONSE[i][j][k] - STRATEGY[i][j][k]);
				}		
	}
}
