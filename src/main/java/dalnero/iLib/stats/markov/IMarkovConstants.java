/*
 * Collects string constants used as keys and labels: actions, tree states and structure,
 * transition and parameter entries, grid bounds and type, statistics, solution methods, and
 * summary-table labels. Matching on these strings is exact, so changing a value stops it from
 * finding entries stored under the old string.
 */
package dalnero.iLib.stats.markov;

import dalnero.lib.stats.markov.utils.diffusion.process.UtilsDiffusionCtrlR1;

public interface IMarkovConstants {

	/**
	 * corresponds to the default calculation mode 
	 * (calculating markov chain value or distribution)
	 */
	public static final String KEY_MODE_ACTION = "mode-action";
	public static final String KEY_STATE_ACTION = "state-action";
	public static final String KEY_ACTION_SWITCH_NODE = "action-switch-node";
	
	
	public static final String KEY_TREE_STATES = "tree-states";
	
	public static final String KEY_TREE_STRUCT = "tree-structure";
	
	public static final String KEY_CHILDS = "childs";
	public static final String KEY_PARENTS = "parents";	
	/**
	 * P, Q and Q0 are upper-case single-letter keys, so a lookup with a lowercase p or q will not
	 * find them.
	 */
	public static final String KEY_P = "P";
	public static final String KEY_Q = "Q";
	public static final String KEY_STATE_PARAMS = "state-params";
	public static final String KEY_Q0 = "Q0";
	public static final String KEY_MODEL_PARAMS = "model-params";

	
	/**
	 * Like PROBABILITY_MIN below, this value is written in upper case with an underscore, unlike
	 * most keys here, so callers should use the constant rather than retype the string.
	 */
	public static final String KEY_IS_STATIC = "IS_STATIC";
	public static final String KEY_ITER_COUNT = "iter-count";

	public static final String KEY_DX_DOWN = "dx-down";
	public static final String KEY_DX_UP = "dx-up";
	
	public static final String KEY_PROBABILITY_MIN = "PROBABILITY_MIN";
	
	public static final String KEY_Q_ADJUSTED = "Q-adjusted";

	/**
	 * Takes its value from UtilsDiffusionCtrlR1, so both names refer to one shared minimum size.
	 */
	public static final int CONST_Q_VOL_ADJUST_MIN_SIZE = UtilsDiffusionCtrlR1.CONST_Q_VOL_ADJUST_MIN_SIZE;
	
	
	
	public static final String STATS_MIN = "stats-min";
	public static final String STATS_MAX = "stats-max";
	public static final String STATS_PCT = "stats-pct";
	
	public static final String STATS_AVG = "stats-avg";
	public static final String STATS_STDEV = "stats-stdev";
	
	public static final String STATS_DRIFT = "stats-drift";
	public static final String STATS_SIGMA = "stats-sigma";
	public static final String STATS_DISTRIBUTION = "stats-distribution";
	public static final String STATS_TREE_BOUNDS = "stats-tree-bounds";
	
	
	public static final String KEY_STATE_INDEX = "state-index";
	public static final String KEY_STATE_VALUE = "state-value";

	/**
	 * This is the same string as the label of DiffusionParameter.dt, so in a single String-keyed
	 * map the two address the same entry. PARAM_ALPHA and DiffusionParameter.alpha overlap in the
	 * same way.
	 */
	public static final String KEY_DT_PERIOD = "dt";
	public static final String KEY_Xmin = "X-min";
	public static final String KEY_Xmax = "X-max";
	public static final String KEY_Xn = "X-count";
	public static final String KEY_Xtype = "X-type";
	
	public static final String TYPE_LOG_UNIFORM = "log-uniform";
	public static final String TYPE_UNIFORM = "uniform";
	
	
	public static final String KEY_METHOD = "method";
	
	public static final String PARAM_OBJECTIVE = "objective";
	
	public static final String PARAM_CONTROL = "control";
	public static final String PARAM_OBJECTIVE_CTRL = "objective-ctrl";
	
	/**
	 * terminal function (utility function to be propagated by markov chain)
	 */
	public static final String PARAM_TERMINAL = "terminal";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_APPLY_SMOOTH = "apply-smoothing";
	public static final String PARAM_ALPHA = "alpha";
	/**
	 * The key is the single letter t, which is distinct from the dt key above.
	 */
	public static final String PARAM_PERIOD = "t";
	

	
	public static final String METHOD_VALUE_FUNCTION = "value-function";
	public static final String METHOD_STATE_DISTRIBUTION = "state-distribution";
	public static final String METHOD_VALUE_DISTRIBUTION = "value-distribution";

	public static final String METHOD_VALUE_BULLET_FUNCTION = "value-bullet-function";

	
	public static final String KEY_IS_MAXIMIZATION = "is-maximization";

	public static final String KEY_SUMMARY_TABLE = "summary-table";
	/**
	 * Unlike the hyphenated keys above, these are plain-English phrases, so any code that matches
	 * on them must use the exact wording.
	 */
	public static final String SUMMARY_STATE_COUNT = "Number of Markov process states";
	public static final String SUMMARY_VALUE = "Markov process value";
	public static final String SUMMARY_MEAN = "Terminal distribution mean";
	public static final String SUMMARY_STDEV = "Terminal distribution stdev";

}
