/*
 * Computes the mean and variance of state values, each weighted by the difference between
 * consecutive cumulative probabilities.
 */
package torralia.finance.FSTP.lib.model.apm.calculator.stats;

import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.calculator.CalculatorAPM;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;

public class CalculatorBasicStats extends CalculatorAPM {

	/**
	 * calculates the average
	 * @category calculator
	 * @param V1 
	 * @param cdf
	 * @return
	 */
	public double mean(Map<State, Double> V1, Map<State, Double> cdf) {
		double av = 0.0;
		double _Pi = 0.0;
		
		for (State state : V1.keySet()) {
			double V1i = V1.get(state);
			double Pi = cdf.get(state).doubleValue();
			// A state's weight is its cdf value minus the previous state's, so the states must be
			// iterated in cdf order; for example cdf 0.2, 0.7, 1.0 gives weights 0.2, 0.5, 0.3. A
			// state missing from cdf throws NullPointerException.
			av += V1i * (Pi - _Pi);
			_Pi = Pi;
		}
		return av;
	}
	
	public double mean(StateDistribution D) {
		double av = mean(D.getV1(), D.getCdf());
		return av;
	}
	
	
	/**
	 * variance
	 * @category calculator
	 * @param V1 state_i data
	 * @param cdf
	 * @return
	 */
	public double variance(Map<State, Double> V1, Map<State, Double> cdf) {
		double m2 = 0.0;
		double _Pi = 0.0;
		
		for (State state : V1.keySet()) {
			double V1i = V1.get(state);
			double Pi = cdf.get(state).doubleValue();
			m2 += V1i * V1i * (Pi - _Pi);
			_Pi = Pi;
		}
		// The variance is E[V^2] minus the squared mean, and the mean is computed with the same
		// weights.
		double m1 = mean(V1, cdf);
		double var = m2 - m1 * m1;
		return var;
	}

	public double variance(StateDistribution D) {
		double var = variance(D.getV1(), D.getCdf());
		return var;
	}
}
