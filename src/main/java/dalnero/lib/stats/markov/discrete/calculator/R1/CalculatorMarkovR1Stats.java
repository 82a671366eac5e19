/*
 * Computes distribution statistics for a discrete real-valued Markov tree, with no state kept
 * between calls. Each method reads the per-period node lists from the tree and pairs each node's
 * state with a probability. The period-level methods use each node's state probability.
 * getStateStats uses each node's child transition probabilities. getTreeBounds is built from two
 * calls to getPathStats.
 */
package dalnero.lib.stats.markov.discrete.calculator.R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionDiscreteR1;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.stats.distribution.R1.DistributionDiscreteR1;

/**
 * The Class CalculatorMarkovR1Stats define statistics for discrete Markov processes.
 * 
 * @param <N> the generic type
 */
public class CalculatorMarkovR1Stats<N extends IStateMarkovR1>
implements ICalculatorMarkovR1Stats<N> {

	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats
	 * #getStateDistribution(dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1, int)
	 */
	@Override
	public Map<Double, Double> getStateDistribution(ITreeMarkovR1<N> markovProcess, int t) {
		// Clamps t into the tree's period range, so with start 0 and last 10, t = 12 reads period
		// 10 and t = -3 reads period 0.
		t = Math.max(markovProcess.getStartPeriod(), 
				Math.min(markovProcess.getLastPeriod(), t));
		List<N> nodes = markovProcess.getNodes().get(t);
		// The linked map keeps node order; if two nodes share a state value, the later node's
		// probability replaces the earlier one.
		Map<Double, Double> D = new LinkedHashMap<Double, Double>();
		
		for (N n : nodes) {
			Double xi = n.getState();
			Double pi = n.getStateProbability();
			D.put(xi, pi);
		}
		
		return D;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats
	 * #getTreeBounds(dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1)
	 */
	@Override
	public List<List<Double>> getTreeBounds(ITreeMarkovR1<N> markovProcess) {
		List<List<Double>> bounds = new ArrayList<List<Double>>();
		// Passing null params works here because only the "stats-pct" branch reads params.
		List<Double> min = getPathStats(markovProcess, "stats-min", null);
		List<Double> max = getPathStats(markovProcess, "stats-max", null);
		bounds.add(min);
		bounds.add(max);
		
		return bounds;
	}
	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats
	 * #getPathStats(dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1, java.lang.String, java.util.Map)
	 */
	@Override
	public List<Double> getPathStats(ITreeMarkovR1<N> markovProcess, 
			String stats, Map<String, Object> params) {
		List<Double> path = new ArrayList<Double>();
		Map<Integer, List<N>> nodes = markovProcess.getNodes();
		
		// Adds one path entry per period, in the order the node map iterates its values.
		for (List<N> tnodes : nodes.values()) {
			List<Double> states = new ArrayList<Double>();
			List<Double> pdf = new ArrayList<Double>();
			
			for (N node : tnodes) {
				Double xi = node.getState();
				Double pi = node.getStateProbability();
				states.add(xi);
				pdf.add(pi);
			}
			
			// calculate statistics
			IDistributionDiscreteR1 D = new DistributionDiscreteR1(states, pdf);
			// An unrecognised stats key leaves NaN for every period rather than failing.
			Double x = Double.NaN;
			if (stats.equals("stats-min")) {
				x = D.min();
			} else if (stats.equals("stats-max")) {
				x = D.max();
			} else if (stats.equals("stats-avg")) {
				x = D.mean();
			} else if (stats.equals("stats-stdev")) {
				x = D.stdev();
			} else if (stats.equals("stats-pct")) {
				// The "stats-pct" key requires params to hold a numeric "alpha", which is passed
				// to the quantile as the probability level.
				Double p = ((Number) params.get("alpha")).doubleValue();
				x = D.quantile(p);
			}
			
			path.add(x);
		}
		
		return path;
	}

	
	/*
	 * (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats
	 * #getStateStats(dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1, java.lang.String)
	 */
	@Override
	public Map<Integer, Map<N, Double>> getStateStats(ITreeMarkovR1<N> markovProcess, 
			String statsKey) {
		Map<Integer, Map<N, Double>> stats =
				new LinkedHashMap<Integer, Map<N, Double>>();
		// The time step scales both drift and sigma below, so it must be nonzero.
		Double dt = markovProcess.getDt();
		
		Map<Integer, List<N>> nodes = markovProcess.getNodes();
		for (int t : nodes.keySet()) {
			List<N> tnodes = nodes.get(t);
			Map<N, Double> tstats = new LinkedHashMap<N, Double>();
			
			for (N node : tnodes) {
				Double x = node.getState();
				
				// get the children states
				List<Double> states = new ArrayList<Double>();
				List<Double> pdf = new ArrayList<Double>();
				// These are transition probabilities from this node, so the statistics are
				// conditional on being at this node.
				Map<N, Double> childs = node.getChildProbabilities();
				for (N child : childs.keySet()) {
					Double xi = child.getState();
					Double pi = childs.get(child);
					states.add(xi);
					pdf.add(pi);
				}
				
				// calculate statistics
				IDistributionDiscreteR1 D = new DistributionDiscreteR1(states, pdf);
				
				// calculate drift
				if (statsKey.equals("stats-drift")) {
					Double avg = D.mean();
					// For example, x = 100 with children 110 at 0.6 and 90 at 0.4 has mean 102;
					// with dt = 0.5 the drift is (102 - 100) / 0.5 = 4.
					Double mu = (avg - x) / dt;
					tstats.put(node, mu);
				}
				// calculate sigma
				else if (statsKey.equals("stats-sigma")) {
					Double stdev = D.stdev();
					// Dividing by the square root of dt turns the one-step standard deviation into
					// a per-unit-time volatility.
					Double sigma = stdev / Math.sqrt(dt);
					tstats.put(node, sigma);
				} 
			}
			
			// Each period gets a map even for an unknown key, which then stays empty.
			stats.put(t, tstats);
		}
		
		return stats;
	}
	
}
