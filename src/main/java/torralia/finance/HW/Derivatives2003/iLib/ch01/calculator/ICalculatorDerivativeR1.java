/*
 * Calculator contract over tree states of type N: it inherits the diffusion calculator and adds
 * parameter keys, a pricing run, a run for one chosen Greek and a price lookup per state.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch01.calculator;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;

/**
 * N is bounded by the R1 diffusion state type, so IState implementations qualify as tree states
 * here.
 */
public interface ICalculatorDerivativeR1<N extends IStateDiffusionCtrlR1> extends ICalculatorDiffusionCtrlR1<N> {

	/**
	 * KEY_dt is the one key here with no match in IHWConstants; the rest carry the same strings.
	 */
	public static final String KEY_dt = "dt";
	public static final String KEY_rf = "rf";
	public static final String KEY_B = "B";
	public static final String KEY_p = "p";
	public static final String KEY_mu = "mu";
	public static final String KEY_sigma = "sigma";
	public static final String KEY_alpha = "alpha";
	public static final String KEY_nmin = "nimn";
	
	public static final String PARAM_OPTION = "option";
	public static final String OPTION_CALL = DerivativeType.CALL.getLabel();
	public static final String OPTION_PUT = DerivativeType.PUT.getLabel();
	public static final String OPTION_CONVERT = "convert";
	
	public static final String METHOD_STATE_PRICES = "state-prices";
	
	public void runDerivativePrices();
	public void runGreek(Greeks greek);
	/**
	 * Price of the derivative in a state of the tree, after runDerivativePrices.
	 */
	public Double getDerivativePrice(N state);
}
