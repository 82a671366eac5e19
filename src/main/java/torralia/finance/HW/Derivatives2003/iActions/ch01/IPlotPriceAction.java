/*
 * Swing action listener contract for plotting a derivative price against underlying values, wired
 * through setters to a parameter source, an IState calculator, a drawing surface, its application
 * item and a payoff; the ch18 price action extends it.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch01;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * an action to plot Derivative Price(R1 to R) with respect to S (space of underlying asset values).
 */
public interface IPlotPriceAction extends ActionListener { 
	void setParameterItem(IParametersItem parametersItem);
	
	void setDerivativeCalculator(ICalculatorDerivativeR1<IState> derivativeCalculator);

	void setMyDrawable2D(MyDrawable2D myDrawable2D);

	void setApplicationItem(IAbstractApplicationItem applicationItem);

	/**
	 * The payoff comes as a symbolic one-variable function, separate from the calculator.
	 */
	void setPayoffFunction(ISymbolicFunctionR1 payoffFunction);
}
