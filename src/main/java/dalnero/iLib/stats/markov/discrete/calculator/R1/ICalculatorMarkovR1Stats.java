/*
 * Declares statistics over a one-dimensional Markov tree. The tree is passed to every method, so
 * the interface holds no tree itself. The STATS_ and PARAM_ constants are plain hyphenated or
 * short String keys declared beside these methods.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;

public interface ICalculatorMarkovR1Stats<N extends IStateMarkovR1>{


	// =================================================================================
	// STATIC

	public static final String STATS_MIN = "stats-min";

	public static final String STATS_MAX = "stats-max";

	public static final String STATS_PCT = "stats-pct";

	public static final String STATS_AVG = "stats-avg";

	public static final String STATS_STDEV = "stats-stdev";
	
	public static final String STATS_DRIFT = "stats-drift";
	
	public static final String STATS_SIGMA = "stats-sigma";
	
	public static final String STATS_DISTRIBUTION = "stats-distribution";
	
	public static final String STATS_TREE_BOUNDS = "stats-tree-bounds";
	
	public static final String PARAM_ALPHA = "alpha";
	
	public static final String PARAM_PERIOD = "t";
	
	// =================================================================================
	// METHODS

	public Map<Double,Double> getStateDistribution(ITreeMarkovR1<N> tree, int period);
	
	/**
	 * Bounds come as nested lists of Doubles rather than a map, so callers index them by position.
	 */
	public List<List<Double>> getTreeBounds(ITreeMarkovR1<N> tree);

	/**
	 * getPathStats returns a flat List<Double>. getStateStats instead returns per-node values
	 * under Integer keys, the same shape as the calculator's mappings.
	 */
	public List<Double> getPathStats(ITreeMarkovR1<N> tree, String key, Map<String, Object> params);

	public Map<Integer, Map<N, Double>> getStateStats(ITreeMarkovR1<N> tree,
			String key);
	
	
	
}
