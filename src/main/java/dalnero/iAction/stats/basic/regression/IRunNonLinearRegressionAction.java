/*
 * Declares a Swing action listener wired like the linear regression action but around an
 * IRegressionNonLinear1D. It adds an IMatrixStatsCalculator for sample statistics next to the
 * matrix calculator. Two line-drawing actions, for the x-y plot and residuals, are set in and two
 * getters return IDrawLineAction objects.
 */
package dalnero.iAction.stats.basic.regression;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;

public interface IRunNonLinearRegressionAction extends ActionListener {

	public void setTableContainer(ITableContainer tableContainer);

	public void setInputDataItem(IInputDataItem inputDataItem);

	public void setApplicationItem(IAbstractApplicationItem applicationItem);
	
	public void setMatrixCalculator(IMatrixCalculator matCalc);
	
	/**
	 * This setter takes an IMatrixStatsCalculator while setMatrixCalculator takes an
	 * IMatrixCalculator, so the two are not interchangeable despite the shared parameter name.
	 */
	public void setSampleStats(IMatrixStatsCalculator matCalc);
	
	public void setRegressionNonLinear(IRegressionNonLinear1D regression);
	
	public void setPlotXYAction(IDrawLineAction plotXYAction);

	public void setPlotResAction(IDrawLineAction plotResAction);

	public void set();

	public IDrawLineAction getXYAction();
	
	public IDrawLineAction getResidualsAction();
}
