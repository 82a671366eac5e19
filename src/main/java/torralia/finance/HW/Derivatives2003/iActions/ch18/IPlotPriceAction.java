package torralia.finance.HW.Derivatives2003.iActions.ch18;

import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

/**
 * an action to plot Derivative Price(R1 to R) with respect to S (tree underlying asset values).
 */
public interface IPlotPriceAction extends torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPriceAction  {

	/** 
	 * plot a call option with the underlying stock price to check with greek values.
	 * @param callOption
	 */
	void setCallOption(IDerivative callOption);
	/** 
	 * plot a put option with the underlying stock price to check with greek values.
	 * @param putOption
	 */
	void setPutOption(IDerivative putOption);
	/**
	 * Forward plotted with the options to compare against greek values.
	 */
	void setForward(IDerivative forward);
	/**
	 * Standard normal distribution used to price the options on each plotted point.
	 */
	void setDistributionNormal(IDistributionNormalR1 distributionNormalR1);

}
