package torralia.finance.HW.Derivatives2003.iActions.ch01;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;
import torralia.finance.HW.Derivatives2003.iLib.ch01.calculator.ICalculatorDerivativeR1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * an action to plot Derivative Price(R1 to R) with respect to S (tree underlying asset values).
 */
public interface IPlotPathAction extends ActionListener {

	/**
	 * Calculator supplying the derivative values plotted along each path.
	 */
	void setDerivativeCalculator(ICalculatorDerivativeR1<IState> derivativeCalculator);

	void setMyDrawable2D(MyDrawable2D myDrawable2D); 

	/**
	 * Parameters item that supplies the path inputs.
	 */
	void setParameterItem(IParametersItem parameterItem);

	void setApplicationItem(IAbstractApplicationItem applicationItem);

}
