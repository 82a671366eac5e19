package torralia.finance.HW.Derivatives2003.iActions.ch12;

import java.awt.event.ActionListener;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iApp.ch12.IParametersItem;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * an action to plot Derivative Price(R1 to R) with respect to S (tree underlying asset values).
 */
public interface IPlotPriceAction extends ActionListener {
	
	/** 
	 * call option to plot with the underlying stock price
	 * @param callOption
	 */
	void setCallOption(IDerivative callOption);

	/** 
	 * put option to plot with the underlying stock price
	 * @param putOption
	 */
	void setPutOption(IDerivative putOption);

	/**
	 * Forward plotted alongside the options against the stock price.
	 */
	void setForward(IDerivative forward);
	
	void setParametersItem(IParametersItem parametersItem);
	void setApplicationItem(IAbstractApplicationItem applicationItem);
	void setMyDrawable2D(MyDrawable2D myDrawable2D); 

	/** reset any previous data for plotting */
	void reset();
	
	/**
	 * Column names matching the series in getPriceData, in the same order.
	 */
	List<String> getPriceColNames();
	/**
	 * One list per column of price values gathered for the current plot; cleared by reset.
	 */
	List<List<Double>> getPriceData();

}
