/*
 * Runs an ordinary least squares regression on the X matrix and y vector held in a stats data
 * container and publishes the results as annotated table fields. actionPerformed calls setData,
 * runRegression and setTables in that order. setData clears the table container and loads the
 * inputs, and runRegression fits a fresh OLS model with a constant term. setTables then reads
 * fitted values, residuals, coefficients, cross-product matrices and summary statistics into the
 * fields. The @TableEntry annotations group those fields into the "output", "(X;y;yhat;res)",
 * "XX", "XXinv" and "stats" tables, and subclasses override the three steps while reusing the
 * shared fields and calculators.
 */
package dalnero.action.stats.regression.linear;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iAction.stats.regression.linear.IRunOLSAction;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.stats.regression.linear.OLS;

/**
 * Run OLS regression.
 *
 */
public class RunOLSAction extends AbstractAction implements IRunOLSAction
{

	private static final long serialVersionUID = 1L;
	// TOOLBOX
	// INPUT
	protected IRegressionLinear linearEstimation;
	/**
	 * Source of the X and y inputs, looked up by their DataInputType labels.
	 */
	protected IStatsDataContainer statsDataContainer;
	// INTERMEDIATE
	protected IStatsDataMatrix X;
	/**
	 * X and y are the container elements; mX and vy hold the values handed to the estimator.
	 */
	protected IStatsDataVector y;
	// OUTPUT
	@TableContainer
	protected ITableContainer tableContainer;
	/**
	 * Fills column X of the output table beside slope, stdev and t-stats, one row per coefficient
	 * with the constant first.
	 */
	@TableEntry(colName = "X", tableNameList = "output")
	@ColNames(id = "Xnames")
	protected List<String> Xnames;
	/**
	 * Header for the XX and XXinv tables: "column name" followed by Xnames.
	 */
	@ColNames(id = "XXnames")
	protected List<String> XXnames;
	@TableEntry(colName = "Xnames", tableNameList = "(X;y;yhat;res)")
	protected List<List<Double>> mX;
	@TableEntry(colName = "y", tableNameList = "(X;y;yhat;res)")
	protected List<Double> vy;
	@TableEntry(colName = "yhat", tableNameList = "(X;y;yhat;res)")
	protected List<Double> vyhat;
	@TableEntry(colName = "res", tableNameList = "(X;y;yhat;res)")
	protected List<Double> vres;
	@TableEntry(colName = "slope", tableNameList = "output")
	protected List<Double> slope;
	@TableEntry(colName = "stdev", tableNameList = "output")
	protected List<Double> stdev;
	@TableEntry(colName = "t-stats", tableNameList = "output")
	protected List<Double> tstats;
	@TableEntry(colName = "XXnames", tableNameList = "XX")
	protected List<List<String>> XX;
	@TableEntry(colName = "XXnames", tableNameList = "XXinv")
	protected List<List<String>> XXinv;
	/**
	 * statsKey and statsValue are parallel lists: the value at each index belongs to the key at
	 * the same index.
	 */
	@TableEntry(colName = "key", tableNameList = "stats")
	protected List<String> statsKey;
	@TableEntry(colName = "value", tableNameList = "stats")
	protected List<String> statsValue;
	// ATTRIBUTES
	protected String yname;
	protected IMatrixCalculator matrixCalculator = new MatrixCalculator();
	protected IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();

	// INIT
	@Override
	public void setLinearEstimation(IRegressionLinear linearEstimation)
	{
		// runRegression replaces this with a new OLS, so the value set here is not the one used
		// for estimation.
		this.linearEstimation = linearEstimation;
	}

	@Override
	public void setStatsDataContainer(IStatsDataContainer statsDataContainer)
	{
		this.statsDataContainer = statsDataContainer;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer)
	{
		this.tableContainer = tableContainer;
	}

	// RUN
	@Override
	public void actionPerformed(ActionEvent e)
	{

		// set data
		setData();
		// run regression
		runRegression();

		// set tables
		setTables();
	}

	/**
	 * Clears the table container first so tables from an earlier run don't linger. A missing X or
	 * y leaves mX or vy as they were.
	 */
	protected void setData()
	{
		// reset table container
		tableContainer.deleteAll();
		// Retrieve data
		X = (IStatsDataMatrix) statsDataContainer.getElement("", DataInputType.X.getLabel());
		if(X != null)
			mX = matrixStructureCalculator.copy_X(X.getMatrix());
		y = (IStatsDataVector) statsDataContainer.getElement("", DataInputType.y.getLabel());
		if(y != null)
			vy = matrixStructureCalculator.copy_x(y.getVector());
	}

	/**
	 * Needs vy loaded, because the sample size given to OLS is vy.size(), which throws
	 * NullPointerException if y was never set. Inputs and parameters are passed before set, and
	 * set runs before estimate and doStatistics.
	 */
	protected void runRegression()
	{
		// init
		linearEstimation = new OLS(vy.size());
		linearEstimation.setX(mX);
		linearEstimation.setY(vy);
		// With include-const true the first coefficient is the intercept, which is why setTables
		// puts "const" before the X names.
		linearEstimation.setParameter("include-const", true);
		// set
		linearEstimation.set();
		// estimate
		linearEstimation.estimate();
		// output statistics
		linearEstimation.doStatistics(true, true);
	}

	/**
	 * Must follow runRegression, since every value is read from linearEstimation.
	 */
	protected void setTables()
	{
		// get calculations
		vres = linearEstimation.getResiduals();
		vyhat = linearEstimation.getYhat();
		// table entries
		Xnames = matrixStructureCalculator.copy_x(X.getColNames());
		// For example, X columns a and b give Xnames [const, a, b], matching slope, stdev and
		// t-stats entry by entry.
		Xnames.add(0, "const");
		slope = linearEstimation.getSlope();
		stdev = linearEstimation.getStDev();
		tstats = linearEstimation.getTstats();
		XXnames = matrixStructureCalculator.copy_x(Xnames);
		XXnames.add(0, "column name");
		// The names list added at index 0 becomes the first column and labels each row. With
		// Xnames [const, a, b], XXnames is [column name, const, a, b]: a label column plus the
		// three matrix columns.
		XX = Converter.dblToString(linearEstimation.getXX(), 4, false, false);
		XX.add(0, Xnames);
		XXinv = Converter.dblToString(linearEstimation.getXXinv(), 4, false, false);
		XXinv.add(0, Xnames);
		statsKey = new ArrayList<String>();
		statsKey.add("sample size");
		statsKey.add("R2");
		statsKey.add("MSE");
		statsKey.add("max |res|");
		statsKey.add("sigma");
		statsKey.add("SSE");
		statsKey.add("SSR");
		statsKey.add("SST");
		statsValue = new ArrayList<String>();
		// Sample size is written as a plain integer string; the other values are formatted by
		// Converter.dblToString.
		statsValue.add(linearEstimation.getN() + "");
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getR2()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getMSE()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getMaxAbsoluteResidual()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(Double.valueOf(linearEstimation.getS()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getSSE()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getSSR()).doubleValue(), 5, false));
		statsValue.add(Converter.dblToString(((Double) linearEstimation.getSST()).doubleValue(), 5, false));
	}

}
