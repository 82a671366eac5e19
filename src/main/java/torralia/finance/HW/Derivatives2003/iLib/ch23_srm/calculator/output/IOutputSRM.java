package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.output;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovCtrlR1;

/**
 * Output of short-rate model tree-valuation.
 * 
 * @param <N>	state type
 */
public interface IOutputSRM<N extends IStateShortRate> extends IOutputMarkovCtrlR1<Double, N> {

	// Summary keys ------------------------------------------------

	/** Summary key on full coupon-bond price. */
	public static final String SUMMARY_BOND_PRICE_FULL = "Bond price (dirty/full)";
	/** Summary key on full bullet-bond price. */
	public static final String SUMMARY_BOND_PRICE_BULLET = "Bond price bullet (dirty/full)";
}
