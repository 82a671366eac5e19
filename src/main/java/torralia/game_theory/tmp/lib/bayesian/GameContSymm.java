/*
 * Abstract base for a Bayesian game where type i, drawn from prior INITIAL_BELIEFS, receives
 * signal j with probability TRANSITION_PROB[i][j] and plays action k with probability
 * STRATEGY[i][j][k]. constructEquilibrium repeats one cycle: posteriors and utilities, a subclass
 * best response, a subclass strategy update, then a subclass equilibrium test. It stops when the
 * test passes or MAX_NUM_ITER cycles have run. The getters derive marginal and conditional
 * distributions from the same prior, transition and strategy arrays, and getUtilTypeAction reads
 * UTILITIES from the last cycle.
 */
package torralia.game_theory.tmp.lib.bayesian;

public abstract class GameContSymm {

	//////////////////////////// Public fields /////////////////////////////

	// type, signal and action sets
	public double[][] TYPES, SIGNALS, ACTIONS;
	
	// belief system and strategy
	public double[] INITIAL_BELIEFS;
	public double[][] TRANSITION_PROB;
	public double[][][] STRATEGY;
	
	// game definition
	public double[][] VALUE_SIGNAL, VALUE_TYPE;
	
	// utility and P(i|j,k)
	public double[][][] CONDITIONAL_PROB;
	public double[][][] UTILITIES;

	// replicator parameters
	public double DQ_DELTA = 0.5, DU_EPS = 1.e-2, Q_EPS = 1.e-5;
	
	// status parameters
	public boolean IS_EQUILIBRIUM = false;
	public int MAX_NUM_ITER = 10, NUM_ITER = 0;

	//////////////////////////// Constructor /////////////////////////////

	public GameContSymm() {
		
	}
	
	public GameContSymm(double[][] types, double[][] signals, double[][] actions, double[] beliefs,
			double[][] P, double[][] value, double[][] cost) {
		setGame(types, signals, actions, beliefs, P, value, cost);
	}
	
	//////////////////////////// Public methods /////////////////////////////

	public void constructEquilibrium() {
		// NUM_ITER and IS_EQUILIBRIUM are not reset here, so a second call continues the count and
		// does nothing once an equilibrium was found.
		while (!IS_EQUILIBRIUM && NUM_ITER < MAX_NUM_ITER) {
			constructUtilities();
			constructBestResponse();
			strategyUpdate();
			IS_EQUILIBRIUM = isInEquilibrium();
			NUM_ITER++;
		}
	}
	
	public abstract boolean isInEquilibrium();
	
	public void constructConditionalProbabilities() {
		// Indexed [action][signal][type] and allocated fresh on each call, so the sums below start
		// from 0.
		CONDITIONAL_PROB = new double[ACTIONS.length][SIGNALS.length][TYPES.length];
		double[][] Pmarg = new double[ACTIONS.length][SIGNALS.length];
		// constructing P(k,i,j)
		for (int k=0; k<ACTIONS.length; k++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int i=0; i<TYPES.length;i++) {
					// Joint weight of type i, signal j and action k. Example: priors 0.5 and 0.5
					// and one signal, with type 0 always playing k and type 1 playing it half the
					// time, give 0.5 and 0.25, a marginal of 0.75 and posteriors 2/3 and 1/3.
					CONDITIONAL_PROB[k][j][i] = CONDITIONAL_PROB[k][j][i] +
							STRATEGY[i][j][k]*TRANSITION_PROB[i][j]*
							INITIAL_BELIEFS[i];
					Pmarg[k][j] = Pmarg[k][j] + CONDITIONAL_PROB[k][j][i];
				}
		// constructing P(i|j,k)
		for (int k=0; k<ACTIONS.length; k++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int i=0; i<TYPES.length;i++){
					// Bayes step to P(i|j,k). If no type plays k under signal j, Pmarg is 0 and
					// the entries stay 0.
					if (Pmarg[k][j] > 0)
						CONDITIONAL_PROB[k][j][i] = CONDITIONAL_PROB[k][j][i]/Pmarg[k][j];
				}
	}	
	
	public void constructUtilities() {
		constructConditionalProbabilities();
		UTILITIES = new double[TYPES.length][SIGNALS.length][ACTIONS.length];
		// util_signal[j][k] is the posterior mean of VALUE_SIGNAL over types given signal j and
		// action k; each type then adds its own VALUE_TYPE[i][k].
		double[][] util_signal = new double[SIGNALS.length][ACTIONS.length];
		// constructing signal-action utility
		for (int j=0; j<SIGNALS.length; j++)
			for (int k=0; k<ACTIONS.length; k++)
				for (int l=0; l<TYPES.length;l++)
					util_signal[j][k] += CONDITIONAL_PROB[k][j][l]*VALUE_SIGNAL[l][k];
		// constructing individual utilities U(i,j,k)
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int k=0; k<ACTIONS.length; k++)
					UTILITIES[i][j][k] = util_signal[j][k] + VALUE_TYPE[i][k];
	}

	public abstract void constructBestResponse();
	
	public abstract void strategyUpdate();
	
	public void setStrategy(double[][][] s) {
		STRATEGY = s;
	}
	
	public void setStrategy(int[][] action) {
		STRATEGY = new double[TYPES.length][SIGNALS.length][ACTIONS.length];
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++) {
				// Pure strategy: probability 1 on action[i][j] and 0 elsewhere; every entry must
				// be a valid action index.
				STRATEGY[i][j][action[i][j]] = 1;
			}
	}	
	
	public void setStrategyUniform() {
		STRATEGY = new double[TYPES.length][SIGNALS.length][ACTIONS.length];
		for (int i=0; i<TYPES.length; i++)
			for (int j=0; j<SIGNALS.length; j++)
				for (int k=0; k<ACTIONS.length; k++) {
					STRATEGY[i][j][k] = 1./ACTIONS.length;
				}
	}
	
	/**
	 * Stores the arrays as given, with the seventh argument becoming VALUE_TYPE, and restarts from
	 * the uniform strategy.
	 */
	public void setGame(double[][] types, double[][] signals, double[][] actions, double[] beliefs,
			double[][] P, double[][] value_signal, double[][] value_type) {
		TYPES = types;
		SIGNALS = signals;
		ACTIONS = actions;
		INITIAL_BELIEFS = beliefs;
		TRANSITION_PROB = P;
		VALUE_SIGNAL = value_signal;
		VALUE_TYPE = value_type;
		
		setStrategyUniform();
	}
	
	//////////////////////////// Conditional prob get methods /////////////////////////////	
		
	public double[][] getProbActionGivenType() {
		double[][] prob_ = new double[TYPES.length][ACTIONS.length];
		for (int i=0; i<TYPES.length;i++)
			for (int k=0; k<ACTIONS.length; k++)
				for (int j=0; j<SIGNALS.length; j++) {
					// P(k|i) sums the strategy over signals, weighted by P(j|i).
					prob_[i][k] += STRATEGY[i][j][k] * TRANSITION_PROB[i][j];
				}
		return prob_;
	}
	
	public double[][] getProbTypeGivenAction() {
		double[][] prob_ = new double[ACTIONS.length][TYPES.length];
		double[][] prob_ik = this.getProbActionGivenType();
		double[] prob_k = this.getProbAction();
		
		for (int k = 0; k<ACTIONS.length; k++)
			for (int i = 0; i<TYPES.length; i++){
				// Bayes rule: P(i|k) = P(k|i) P(i) / P(k). When no type plays k the entries stay
				// 0.
				if (prob_k[k] > 0)
					prob_[k][i] = prob_ik[i][k] * INITIAL_BELIEFS[i] / prob_k[k];
			}
		
		return prob_;		
	}
	
	public double[][] getProbSignalGivenType() {
		// Returns the stored array itself, so writes to the result change the game; getProbType
		// does the same with the prior.
		return TRANSITION_PROB;
	}

	public double[][] getProbTypeGivenSignal() {
		double[][] prob_ = new double[SIGNALS.length][TYPES.length];
		double[] prob_j = this.getProbSignal();
		
		for (int i = 0; i<TYPES.length; i++)
			for (int j = 0; j<SIGNALS.length; j++){
				// Bayes rule: P(i|j) = P(j|i) P(i) / P(j).
				prob_[j][i] = TRANSITION_PROB[i][j] * INITIAL_BELIEFS[i] / prob_j[j];
			}		
		return prob_;		
	}
	
	public double[][] getProbActionGivenSignal() {
		double[][] prob_ = new double[SIGNALS.length][ACTIONS.length];
		double[][] prob_ji = this.getProbTypeGivenSignal();
		for (int j=0; j<SIGNALS.length; j++)
			for (int k=0; k<ACTIONS.length; k++)
				for(int i=0; i<TYPES.length; i++) {
					// P(k|j) averages each type's strategy under signal j by the posterior P(i|j).
					prob_[j][k] += STRATEGY[i][j][k]*prob_ji[j][i]; 						
				}
		return prob_;
	}

	public double[][] getProbSignalGivenAction() {
		double[][] prob_ = new double[ACTIONS.length][SIGNALS.length];
		double[] prob_j = this.getProbSignal();
		double[] prob_k = this.getProbAction();
		double[][] prob_jk = this.getProbActionGivenSignal();

		for (int j=0; j<SIGNALS.length; j++)
			for (int k=0; k<ACTIONS.length; k++){
				// Bayes rule: P(j|k) = P(k|j) P(j) / P(k), left at 0 for actions no one plays.
				if (prob_k[k] > 0)
					prob_[k][j] = prob_jk[j][k] * prob_j[j] / prob_k[k];
			}
		return prob_;		
	}
	
	//////////////////////////// Joint prob get methods /////////////////////////////	
	
	public double[] getProbType() {
		return INITIAL_BELIEFS;
	}
	
	public double[] getProbSignal() {
		double[] prob_ = new double[SIGNALS.length];
		for (int j=0; j<SIGNALS.length; j++)
			for (int i=0; i<TYPES.length; i++) {
				// P(j) sums P(j|i) P(i) over types; getProbAction below does the same with P(k|i).
				prob_[j] += TRANSITION_PROB[i][j]*INITIAL_BELIEFS[i];
			}
		return prob_;
	}
	
	public double[] getProbAction() {
		double[][] q_ = getProbActionGivenType();		
		double[] prob_ = new double[ACTIONS.length];
		for (int k = 0; k<ACTIONS.length; k++)
			for (int i=0; i< TYPES.length; i++) 
				prob_[k] = prob_[k] + q_[i][k] * INITIAL_BELIEFS[i];
		return prob_;		
	}
	
	//////////////////////////// Payoffs get methods /////////////////////////////
	
	public double[][] getUtilTypeAction() {
		double[][] util = new double[TYPES.length][ACTIONS.length];

		for (int i=0; i<TYPES.length; i++)
			for (int k=0; k<ACTIONS.length; k++) {
				for (int j=0; j<SIGNALS.length; j++) {
			// Expected utility of type i playing k before its signal is known; UTILITIES must
			// already be built by constructUtilities.
			util[i][k] += UTILITIES[i][j][k]*TRANSITION_PROB[i][j];

				}
			}
		return util;
	}
}
