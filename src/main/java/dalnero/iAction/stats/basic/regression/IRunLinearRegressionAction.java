/*
 * Declares a Swing action listener wired with a table container, an input data item, an
 * application item, a matrix calculator and an IRegressionLinear. It also takes two line-drawing
 * actions, one for the x-y plot and one for residuals. Two getters hand IDrawLineAction objects
 * back to callers.
 */
package dalnero.iAction.stats.basic.regression;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;

public interface IRunLinearRegressionAction extends ActionListener {

	public void setTableContainer(ITableContainer tableContainer);

	public void setInputDataItem(IInputDataItem inputDataItem);

	public void setApplicationItem(IAbstractApplicationItem applicationItem);
	
	public void setMatrixCalculator(IMatrixCalculator matCalc);
	
	public void setRegressionLinear(IRegressionLinear regression);
	
	public void setPlotXYAction(IDrawLineAction plotXYAction);

	public void setPlotResAction(IDrawLineAction plotResAction);

	/**
	 * set() takes no arguments and returns nothing; its effect is left to implementations, apart
	 * from the individual setters.
	 */
	public void set();

	public IDrawLineAction getXYAction();
	
	public IDrawLineAction getResidualsAction();
}
