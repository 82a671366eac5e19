/*
 * Works with a controlled diffusion state tree. runStateDistribution builds per-period maps from
 * grid values to probabilities, starting with all mass on the grid point chosen for x0.
 * calcExpectedValue evaluates the expectation of a function over the tree's last period, once for
 * each starting value. The tree must be supplied through setDiffusionStateTree before
 * calcExpectedValue is used.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1.distribution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public abstract class CalculatorDistributionR1 implements ICalculatorDistributionR1 {

	// model parameters
	protected ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;

	@Override
	public void setDiffusionStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree) {
		this.diffusionStateTree = stateTree;
	}

	@Override
	public Map<Integer, Map<Double, Double>> runStateDistribution(int T, Double dt, Double x0, List<Double> states,
			IFunctionX<List<Double>, Double> mu, IFunctionX<List<Double>, Double> sigma, Double ksigma) {
		Map<Integer, Map<Double, Double>> D = new LinkedHashMap<>();
		List<Double> tstates = new ArrayList<>();
		// The grid is read as ascending, since its first and last entries are taken as its lower
		// and upper bounds.
		int i0 = CollectionUtils.searchNumericNeighborIndex(x0, states);
		Double _x0 = states.get(i0);
		// One reused argument list for mu and sigma: index 0 holds the period and index 1 the
		// state value.
		List<Double> args = new ArrayList<>();
		args.add(0d); // t
		args.add(0d); // x
		int n = states.size();
		Double xmin = states.get(0);
		Double xmax = states.get(n-1);
		for (int t = 0; t<=T; t++) {
			args.set(0, t+0d);
			List<Double> _tstates = new ArrayList<>();
			Map<Double, Double> Dt = new LinkedHashMap<>();
			// Period 0 is a point mass of probability 1 at the grid value picked for x0.
			if (t==0) {
				Dt.put(_x0, 1d);
				tstates.add(_x0);
			} else {
				int _n = tstates.size();
				if (_n>0) {
					Double _xmin = tstates.get(0);
					Double _xmax = tstates.get(_n-1);
					args.set(1, _xmin);
					Double mumin = mu.value(args);
					Double sigmamin = sigma.value(args);
					args.set(1, _xmax);
					Double mumax = mu.value(args);
					Double sigmamax = sigma.value(args);
					// Each end of the previous range moves outward by drift plus ksigma times
					// volatility evaluated there; for example _xmin 1, mu 0.1, sigma 0.2 and
					// ksigma 3 give 1-(0.1+0.6)=0.3, then capped at xmax.
					_xmin = Math.min(xmax, (_xmin-(mumin+ksigma*sigmamin)));
					_xmax = Math.max(xmin, (_xmax+(mumax+ksigma*sigmamax)));
					for (double x : states) {
						if (x>=_xmin) {
							if (x<_xmax) {
								
							}
						}
					}
				}
			}
			tstates = _tstates;
			D.put(t, Dt);
		}
		return D;
	}

	@Override
	public Map<Double, Double> calcExpectedValue(IFunctionX<Double, Double> f, List<Double> x0List) {
		Map<Double, Double> values = new HashMap<>();	
		Map<Integer, List<IStateDiffusionCtrlR1>> periodToStatesMap = diffusionStateTree.getNodes();
		// Periods are taken as keyed 0 to T-1, so T-1 selects the last one.
		int T = periodToStatesMap.size();
		for (double x0 : x0List) {
			// Each start value reseeds the tree, so every start is computed separately and a
			// repeated x0 just replaces its entry.
			diffusionStateTree.setStates(Arrays.asList(x0));
			double E = f.value(0d);
			double vPrev = 0d;
			double cdf = 0d;
			for (IStateDiffusionCtrlR1 state : periodToStatesMap.get(T-1)) {
				double v = state.getState();
				// Sums the steps of f from the previous state (from 0 for the first state), each
				// times the probability beyond that previous state, a Stieltjes form of E[f(X)]
				// where f(0) is the starting term; for example, states 0 and 1 with probability
				// 0.5 each give f(0) + 0.5*(f(1)-f(0)).
				E+=((1d-cdf)*(f.value(v)-f.value(vPrev)));
				// Updating cdf only after the term is added is what keeps it one state behind, so
				// the node list must run in ascending state order.
				cdf = state.getStateCumulativeProbability();
				vPrev = v;
			}
			values.put(x0, E);
		}
		return values;
	}

}
