package torralia.finance.HW.Derivatives2003.iActions.ch18;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iLib.ch12_option.IDerivative;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.calculator.ICalculatorAPM;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * an action to plot Derivative Greeks(R1 to R). 
 */
public interface IPlotGreekAction extends ActionListener {
	/**
	 * Parameters item supplying the range and inputs for the greek plots.
	 */
	void setParameterItem(IParametersItem parameterItem);
	/**
	 * Asset pricing calculator computing states used for greek values.
	 */
	void setDerivativeCalculator(ICalculatorAPM<IStateAssetPrice> derivativeCalculator);
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	void setApplicationItem(IAbstractApplicationItem applicationItem);

	/** 
	 * this is used to plot greek values
	 * @param callOption
	 */
	void setCallOption(IDerivative callOption);

	/** 
	 * this is used to plot greek values
	 * @param putOption
	 */
	void setPutOption(IDerivative putOption);
	/**
	 * Forward included among the greek plots.
	 */
	void setForward(IDerivative forward);

	/**
	 * Standard normal distribution used in computing the greeks.
	 */
	void setDistributionNormal(IDistributionNormalR1 distributionNormalR1);

}
