package torralia.finance.HW.Derivatives2003.iActions.ch01;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * an action to plot Derivative Payoffs(R1 to R) with respect to ST. 
 * Payoffs can include put and/or call options
 */
public interface IPlotPayoffsAction extends ActionListener {

	/**
	 * Target drawing surface where the payoff curves are rendered.
	 */
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	
	void setApplicationItem(IAbstractApplicationItem applicationItem);

	/**
	 * Calculator giving the payoff of each option at maturity values of ST.
	 */
	void setDerivativeCalculator(ICalculatorDerivativeR1<IState> derivativeCalculator);
}
