/*
 * Extends the generic Markov output with a summary table for Double-valued trees, returned as a
 * map from label text to a Double.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1.output;

import java.util.Map;

import dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;

public interface IOutputMarkovR1<N extends IStateMarkovR1> 
	extends IOutputMarkov<Double,N>{

	// =================================================================================
	// KEYS

	public static final String KEY_SUMMARY_TABLE = "summary-table";

	/**
	 * Unlike the hyphenated key constants, these SUMMARY_ strings are spelled-out phrases with
	 * spaces. getSummaryTable returns a String-keyed map, so any lookup must match this text
	 * exactly, including case and spacing.
	 */
	public static final String SUMMARY_STATE_COUNT = "Number of Markov process states";

	public static final String SUMMARY_VALUE = "Markov process value";

	public static final String SUMMARY_MEAN = "Terminal distribution mean";

	public static final String SUMMARY_STDEV = "Terminal distribution stdev";

	// =================================================================================
	// GETTERS

	public Map<String, Double> getSummaryTable();
	

}
