package dalnero.lib.stats.markov.utils.diffusion.process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * <code>UtilsDiffusionR1</code> is a generic class of utilities for Ito's diffusion process for a one-dimensional state space.
 * <p> Class <code>UtilsDiffusionR1</code> implements static methods that are useful for any Ito's diffusion process tree.
 * In particular, it implements an adjusting function for 
 * the probabilities of the transition matrices of the nodes of a tree.
 * </p>
 * 
 * @see IStateDiffusionR1
 * @see ITreeDiffusionR1
 *
 */
public class UtilsDiffusionR1 extends UtilsDiffusion {
	
	/**
	 * Shared stateless calculator used by the least squares adjustment.
	 */
	private static IMatrixCalculator matrixCalculator = new MatrixCalculator();

	
	/**
	 * adjusts the probabilities of the transition matrices for all nodes of an Ito tree
	 * @param tree an Ito tree
	 */
	public static <N extends IStateDiffusionR1> void adjustTransitionProbabilities(ITreeDiffusionR1<N> tree) {
		Map<Integer, Map<N, Map<N, Double>>> Q = tree.getTransitionProbabilities();
		for (int t : Q.keySet()) {
			Map<N, Map<N, Double>> Qt = Q.get(t);
			// Time steps are processed independently; each node receives a new map rather than an
			// edit in place.
			Map<N, Map<N, Double>> _Qt = adjustTransitionProbabilities(tree, Qt, t);
			
			for (N ni : _Qt.keySet()) {
				Map<N, Double> _Qti = _Qt.get(ni);
				ni.setChildProbabilities(_Qti);
			}
		}
	}
	
	/**
	 * returns the adjusted mapping of transition probabilities for all nodes at a given time step
	 * @param tree an ITO tree
	 * @param Q the initial mapping of transition probabilities
	 * @param t time step
	 * @return a new mapping of transition probabilities
	 */
	protected static <N extends IStateDiffusionR1> Map<N, Map<N, Double>> adjustTransitionProbabilities(
			ITreeDiffusionR1<N> tree, Map<N, Map<N, Double>> Q, int t) {
		
		Map<N, Map<N, Double>> _Q = new LinkedHashMap<>();
		double dt = tree.getDt();
		IFunctionX<List<Double>, Double> mu = tree.getMu();
		IFunctionX<List<Double>, Double> sigma = tree.getSigma();
		
		List<Double> args = new ArrayList<>();
		// Argument order for mu and sigma here is (time, state).
		args.add(t*dt);
		args.add(0d);
		
		for (N ni : Q.keySet()) {
			double xi = ni.getState();
			args.set(1, xi);
			

			// Target mean, for example x=2, mu=1, dt=0.25 gives 2.25; the volatility is scaled by
			// sqrt(dt).
			double _mu = xi + mu.value(args) * dt; 
			double _sigma = sigma.value(args) * Math.sqrt(dt);				
			
			Map<N, Double> Qi = Q.get(ni);
			
			Map<N, Double> _Qi = Qi;
			if (isDefined(Qi)) {
				// A vector of fewer than three states takes only the mean fit here; three or more
				// states also fit the variance.
				if (Qi.size() < 3) {
					_Qi = adjustTransitionProbabilities(Qi, _mu);
				} else {
					_Qi = adjustTransitionProbabilities(Qi, _mu, _sigma);
				}
			}

			_Q.put(ni, _Qi);
		}
	
		return _Q;
	}
	
	/**
	 * returns the adjusted transition probabilities for a given node
	 * <p> condition 1 - The expected next state of the Ito process must remain the same
	 * 		 (sum of p_ij(x_i) * x_j = x_i + mu(i,t) * dt) <br>
	 *  condition 2 - The probabilities sum up to 1
	 * 		 (sum of p_ij(x_i) = 1) <br>
	 *  condition 3 - All probabilities  
	 * 		 (p_ij(x_i) &gt; 0 and p_ij(x_i) &le; 1) </p>
	 * <p> Each probability is scaled by a linear function of the state <br>
	 *	 p_ij * (1 + a0 + ax * x_j), then clipped at zero and normalized </p>
	 */
	protected static <N extends IStateDiffusionR1> Map<N, Double> adjustTransitionProbabilities(Map<N, Double> Q, double mu) {
		Map<N, Double> _Q = new LinkedHashMap<>();
		
		// I. scale the probabilities by p_j * (1 + a0 + ax * x_j) so that the mean equals mu

		double pxx = 0, px = 0;
		// Accumulates the first and second moments of the current distribution, assuming the
		// probabilities sum to 1.
		for (N ni : Q.keySet()) {
			double xi = ni.getState();
			double pi = Q.get(ni);
			px += pi * xi;
			pxx += pi * xi * xi;
		}

		// D is the variance of the states under p; it is zero when all states are equal, and then
		// ax and a0 become infinite or NaN.
		double D = pxx - px * px;
		// With this choice, sum p(1+a0+ax x) stays 1 and the mean becomes mu before any clipping.
		double ax = (mu - px) / D;
		double a0 = -px * (mu - px) / D;

		Double _Pi = 0d; // adjusted normalizing factor
		for (N ni : Q.keySet()) {
			double xi = ni.getState();
			double pi = Q.get(ni);
			// Negative weights are clipped to 0, so the mean holds only approximately after
			// renormalising.
			double _pi = Math.max(0, pi + pi * a0 + ax * pi * xi);
			_Pi += _pi;
			_Q.put(ni, _pi);
		}

		// II. normalize
		for (N ni : Q.keySet()) {
			double _pi = _Q.get(ni);
			// If every weight is clipped to zero, _Pi is 0 and the division yields NaN.
			_Q.put(ni, _pi / _Pi);
		}
		return _Q;
	}

	/**
	 * returns the adjusted transition probabilities for a given node (method of least squares on a quadratic form)
	 * <p> condition 1 - The expected next state of the ITO process must remain the same
	 * 		 (sum of p_ij(x_i) * x_j = x_i + mu(i,t) * dt) </p>
	 * <p> condition 2 - The expected next second moment of the ITO process must remain the same
	 * 		 (sum of p_ij(x_i) * x_j^2 = x_i^2 + 2x_i * mu(i,t) * dt + sigma(i,t)^2 * dt) </p>
	 * <p> condition 3 - The probabilities sum up to 1
	 * 		 (sum of p_ij(x_i) = 1) </p>
	 * <p> condition 4 - All probabilities  
	 * 		 (p_ij(x_i) &gt; 0 and p_ij(x_i) &le; 1) </p>
	 * <p> Each probability is scaled by a quadratic function of the state <br/>
	 *	 p_ij * (1 + a_0 + a_1 * x_j + a_2 * x_j^2), then clipped at zero and normalized </p>
	 * 
	 * note: it may be more correct actually to solve for log(p_ij(x_i)) in order to bound between 1 and 0.
	 */
	protected static <N extends IStateDiffusionR1> Map<N, Double> adjustTransitionProbabilities(Map<N, Double> Q, double mu, double sigma) { // leastSquares
		Map<N, Double> _Q = new LinkedHashMap<>();
		
		// I. adjust the probabilities by a quadratic function:
		// p_j = p_j * (1 + a_0 + a_1 * x_j + a_2 * x_j^2)

		List<Double> b = Arrays.asList(1d, mu, sigma * sigma + mu * mu);
		List<Double> ones = new ArrayList<>();
		List<Double> x = new ArrayList<>();
		List<Double> xx = new ArrayList<>();
		List<Double> p = new ArrayList<>();
		List<Double> px = new ArrayList<>();
		List<Double> pxx = new ArrayList<>();
		
		for (N ni : Q.keySet()) {
			Double xi = ni.getState();
			Double pi = Q.get(ni);
			ones.add(1d);
			x.add(xi);
			xx.add(xi * xi);
			p.add(pi);
			px.add(pi * xi);
			pxx.add(pi * xi * xi);
		}
		
		List<List<Double>> A = new ArrayList<>();
		List<List<Double>> pA = new ArrayList<>();
		A.add(ones); A.add(x); A.add(xx);
		pA.add(p); pA.add(px); pA.add(pxx);
		List<List<Double>> pAT = matrixCalculator.transpose_A(pA);
		// Builds the 3x3 Gram matrix sum p_j f(x_j) f(x_j)^T with f = (1, x, x^2); it is singular
		// when there are fewer than three distinct states.
		List<List<Double>> ATA = matrixCalculator.times_ABc(A, pAT, 1d);
		List<Double> Ap = matrixCalculator.times_cAx(1d, A, p);
		// The right side is the gap between the target moments and the current moments.
		List<Double> dp = matrixCalculator.linsum_xy(1d, b, -1d, Ap);
		List<List<Double>> AAinv = matrixCalculator.inverse_A(ATA);
		List<Double> a = matrixCalculator.times_cAx(1d, AAinv, dp);
		// The weighted correction is p_j * (a0 + a1 x_j + a2 x_j^2), which exactly closes the
		// moment gap.
		List<Double> _dp = matrixCalculator.times_cAx(1d, pAT, a);
		List<Double> _p = matrixCalculator.linsum_xy(1d, p, 1d, _dp);
		
		Iterator<Double> _pIter = _p.iterator();
		Double _Pi = 0d; // adjusted normalizing factor
		for (N ni : Q.keySet()) {
			// Iteration order of _p follows the key order of Q, because both come from the same
			// keySet traversal.
			Double _pi = Math.max(0d, _pIter.next());
			_Q.put(ni, _pi);
			_Pi += _pi;
		}
		
		// II. normalize
		for (N ni : Q.keySet()) {
			double _pi = _Q.get(ni);
			_Q.put(ni, _pi / _Pi);
		}
		return _Q;
	}
	
	/**
	 * checks that the transition probabilities have at least two states, no NaN state
	 * and no probability below 0.000001 or above 0.999999
	 */
	protected static <N extends IStateDiffusionR1> boolean isDefined(Map<N, Double> Q) {
		if (Q.size() <= 1) {
			return false;
		} else {
			for (N ni : Q.keySet()) {
				Double xi = ni.getState();
				Double pi = Q.get(ni);
				// NaN never equals NaN with primitives, but Double.equals treats NaN as equal to
				// itself, so this check works.
				if (xi.equals(Double.NaN) || pi < 0.000001 || pi > 0.999999) {
					return false;
				}
			}
			return true;
		}
	}
}
