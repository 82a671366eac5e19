/*
 * Fits a one-regressor ordinary least squares model to the x and y vectors read from an input data
 * item, then publishes the results in three ways: formatted attributes on the application item,
 * annotated list fields that feed the estimation, output, XX, XXinv and statistics tables, and two
 * line plots. actionPerformed drives each run: it reads and pairs the data, builds X, fits through
 * runRegression, then fills the tables, statistics and graphs. Those later steps all read from the
 * fitted regressionLinear, so they must follow the fit. set() must run after the plot actions and
 * the application item have been injected.
 */
package dalnero.action.stats.basic.regression;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.basic.regression.IRunLinearRegressionAction;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.lib.stats.regression.linear.OLS;

public class RunLinearRegressionAction implements IRunLinearRegressionAction {

	// private

	/**
	 * The interface reference {@link IInputDataItem} of the input data item
	 * <code>inputDataItem</code>.
	 */
	private IInputDataItem inputDataItem;

	/**
	 * The Map <code>idToVecMap</code> of the collected input data set signaled
	 * by identification keys.
	 * 
	 */
	private Map<DataInputType, IStatsDataVector> idToVecMap;

	/**
	 * The interface reference {@link IMatrixCalculator} of the matrix
	 * calculator module <code>matrixCalculator</code>.
	 */
	private IMatrixCalculator matrixCalculator;

	/**
	 * The interface reference {@link IRegressionLinear} of the linear
	 * regression module <code>regressionLinear</code>.
	 * 
	 */
	private IRegressionLinear regressionLinear;

	/**
	 * A two dimensional list <code>X</code> of data for the regression
	 * exogenous variable(s).
	 */
	private List<List<Double>> X;
	
	/**
	 * Receives every result as a formatted string attribute, and is handed to both plot actions in
	 * set().
	 */
	private IAbstractApplicationItem applicationItem;

	/**
	 * The interface reference {@link IDrawLineAction} of the line and bar-chart
	 * draw action <code>plotResAction</code>.
	 * 
	 */
	private IDrawLineAction plotResAction;

	/**
	 * Plots the sorted x values against the observed y and the fitted yhat; its setter gives it a
	 * 320 by 170 canvas.
	 */
	private IDrawLineAction plotXYAction;

	/**
	 * The reference <code>tableContainer</code> for the input data of the
	 * table.
	 * 
	 * @see ITableContainer
	 */
	@TableContainer
	ITableContainer tableContainer;

	/**
	 * Single-element list holding the x vector's name, rebuilt in setRegressionTable on each run.
	 */
	@ColNames(id = "xname")
	List<String> xname;

	@ColNames(id = "yname")
	List<String> yname;
	
	/**
	 * Holds the x name then the y name, and labels the variable column of the XX and XXinv tables.
	 */
	@ColNames(id="varNames")
	@TableEntry(colName = "variable", tableNameList = "XX, XXinv")
	List<String> colNames;
	
	/**
	 * Row labels coeff, stdev and t-stats of the estimation table; coeffConst and coeffSlope hold
	 * the matching values for the constant and the x term, index by index.
	 */
	@TableEntry(colName = "yname", tableNameList = "estimation")
	List<String> coeffName;

	@TableEntry(colName = "const", tableNameList = "estimation")
	List<Double> coeffConst;

	@TableEntry(colName = "xname", tableNameList = "estimation")
	List<Double> coeffSlope;
	
	/**
	 * Sorted x values, also compared by reference in actionPerformed to decide whether the input
	 * must be paired and sorted again.
	 */
	@TableEntry(colName = "xname", tableNameList = "output")
	List<Double> vx;

	@TableEntry(colName = "yname", tableNameList = "output")
	List<Double> vy;

	@TableEntry(colName = "yhat", tableNameList = "output")
	List<Double> yhat;

	@TableEntry(colName = "res", tableNameList = "output")
	List<Double> res;
	
	@TableEntry(colName = "varNames", tableNameList = "XX")
	List<List<Double>> XX;
	
	@TableEntry(colName = "varNames", tableNameList = "XXinv")
	List<List<Double>> XXinv;
	
	/**
	 * Labels of the statistics table, index-aligned with summaryValue.
	 */
	@TableEntry(colName = "key", tableNameList = "statistics")
	List<String> summaryKey;
	
	@TableEntry(colName = "value", tableNameList = "statistics")
	List<Double> summaryValue;

	// SETTERS
	
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setInputDataItem(IInputDataItem inputDataItem) {
		this.inputDataItem = inputDataItem;
	}
	
	@Override
	public void setApplicationItem(IAbstractApplicationItem applicationItem){
		this.applicationItem = applicationItem;
	}
	

	@Override
	public void setMatrixCalculator(IMatrixCalculator matrixCalculator) {
		this.matrixCalculator = matrixCalculator;
	}


	@Override
	public void setRegressionLinear(IRegressionLinear regressionLinear) {
		this.regressionLinear = regressionLinear;
	}


	@Override
	public void setPlotXYAction(IDrawLineAction plotXYAction) {

		// The setter configures the plot at once, so a null argument fails here rather than at
		// drawing time.
		this.plotXYAction = plotXYAction;
		// set size
		this.plotXYAction.setCanvasSize(320, 170);
		// set margins
		this.plotXYAction.getMyDrawable2D().setMargins(20, 20, 10, 10);
	}

	@Override
	public void setPlotResAction(IDrawLineAction plotResAction) {
		this.plotResAction = plotResAction;
		// set size
		this.plotResAction.setCanvasSize(320, 170);
		// set margins
		this.plotResAction.getMyDrawable2D().setMargins(20, 20, 10, 10);
	}


	// INITIALIZATION


	// set components, etc.
	@Override
	public void set() {

		// Both plot actions need the application item; call this only after setApplicationItem and
		// both plot setters, or it throws a NullPointerException.
		plotXYAction.setApplicationItem(applicationItem);
		plotResAction.setApplicationItem(applicationItem);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// get data
		inputDataItem.setInputData();
		// The unchecked cast relies on the input item returning a map keyed by DataInputType; both
		// the x and y entries must be present, or the next lines throw.
		idToVecMap = (Map<DataInputType, IStatsDataVector>) inputDataItem
				.getInputData();

		List<Double> xnew = idToVecMap.get(DataInputType.x).getVector();

		List<Double> ynew = idToVecMap.get(DataInputType.y).getVector();

		// This is a reference comparison, not content equality, so a new list object with equal
		// values still causes the pair to be sorted again.
		if (vx != xnew || vy != ynew) {
			List<List<Double>> xy = new ArrayList<List<Double>>();

			xy.add(xnew);
			xy.add(ynew);
			// Sorting x and y as two columns of one matrix by column 0 reorders y together with x,
			// so each observation stays paired; for example, the pairs (3, 9) and (1, 4) stay
			// together whatever their new positions.
			xy = matrixCalculator.sortByColumn(xy, 0, true);

			vx = xy.get(0);
			vy = xy.get(1);

		}

		applicationItem.setAttribute("yname", idToVecMap.get(DataInputType.y)
				.getVectorName());

		applicationItem.setAttribute("xname", idToVecMap.get(DataInputType.x)
				.getVectorName());

		// X is rebuilt on each run with a single column, the x values. The results are still read
		// as two coefficients, index 0 for the constant and index 1 for x.
		X = new ArrayList<List<Double>>();
		X.add(vx);

		// set up the model
		runRegression();

		// set table
		setRegressionTable();

		// set statistics table
		setRegressionStatistics();

		// set plotXYpanel
		setRegressionGraphs();

	}

	// GETTERS

	@Override
	public IDrawLineAction getXYAction() {
		return plotXYAction;
	}

	@Override
	public IDrawLineAction getResidualsAction() {
		return plotResAction;
	}

	// REGRESSION

	private void runRegression() {

		// set values
		regressionLinear = new OLS(vy.size());
		regressionLinear.setX(X);
		regressionLinear.setY(vy);

		// set data
		regressionLinear.set();

		// ordinary least squares estimates
		regressionLinear.estimate();

		// statistical estimates
		regressionLinear.doStatistics(true, true);

	}

	// ////////////////////////////////////////////
	// INSTALL TABLE DATA
	// ///////////////////////////////////////////

	private void setRegressionTable() {

		// get coefficients;
		List<Double> coeff = regressionLinear.getSlope();

		// get standard deviations
		List<Double> stdev = regressionLinear.getStDev();

		// get t-stats
		List<Double> tstat = regressionLinear.getTstats();

		// Index 0 of each result list is published as the constant and index 1 as the x term, all
		// to four decimals.
		applicationItem.setAttribute("coeff_const", Converter.dblToString(coeff.get(0), 4, false));
		applicationItem.setAttribute("coeff_x", Converter.dblToString(coeff.get(1), 4, false));

		applicationItem.setAttribute("stdev_const", Converter.dblToString(stdev.get(0), 4, false));
		applicationItem.setAttribute("stdev_x", Converter.dblToString(stdev.get(1), 4, false));

		applicationItem.setAttribute("tstat_const", Converter.dblToString(tstat.get(0), 4, false));
		applicationItem.setAttribute("tstat_x", Converter.dblToString(tstat.get(1), 4, false));

		xname = Arrays.asList(idToVecMap.get(DataInputType.x).getVectorName());

		yname = Arrays.asList(idToVecMap.get(DataInputType.y).getVectorName());

		colNames = Arrays.asList(xname.get(0), yname.get(0));
		
		coeffName = Arrays.asList("coeff", "stdev", "t-stats");
		coeffConst = Arrays.asList(coeff.get(0), stdev.get(0), tstat.get(0));
		coeffSlope = Arrays.asList(coeff.get(1), stdev.get(1), tstat.get(1));

		// STATS OUTPUT
		yhat = regressionLinear.getYhat();
		res = regressionLinear.getResiduals();

		XX = regressionLinear.getXX();
		XXinv = regressionLinear.getXXinv();
		
		
	}

	private void setRegressionStatistics() {

		// These getters read the fit made in runRegression, whose doStatistics call must already
		// have run.
		Double R2 = regressionLinear.getR2();
		Double sigma = regressionLinear.getS();
		Double maxAbsRes = regressionLinear.getMaxAbsoluteResidual();

		Double MSE = regressionLinear.getMSE();
		Double SSE = regressionLinear.getSSE();
		Double SSR = regressionLinear.getSSR();
		Double SST = regressionLinear.getSST();

		// R2 is shown to two decimals; every other statistic uses four.
		applicationItem.setAttribute("R2", Converter.dblToString(R2, 2, false));
		applicationItem.setAttribute("sigma", Converter.dblToString(sigma, 4, false));

		applicationItem.setAttribute("maxAbsRes", Converter.dblToString(maxAbsRes, 4, false));

		applicationItem.setAttribute("MSE", Converter.dblToString(MSE, 4, false));
		applicationItem.setAttribute("SSE", Converter.dblToString(SSE, 4, false));
		applicationItem.setAttribute("SSR", Converter.dblToString(SSR, 4, false));
		applicationItem.setAttribute("SST", Converter.dblToString(SST, 4, false));

		
		summaryKey = Arrays.asList("n", "R2", "sigma", "max |res|", "MSE",
				"SSE", "SSR", "SST");
		// n is the sample size converted to Double so it fits the list, for example 25 points
		// gives 25.0; the values stay index-aligned with summaryKey.
		summaryValue = Arrays.asList(vx.size() + 0.0, R2, sigma, maxAbsRes, MSE,
				SSE, SSR, SST);

	}

	// ////////////////////////////////////////////
	// INSTALL PANELS DATA
	// ///////////////////////////////////////////

	private void setRegressionGraphs() {

		// clear series
		plotXYAction.reset();
		// Clearing both plots first stops series from a previous run from being drawn with the new
		// ones.
		plotResAction.reset();

		// //////////////
		// XY MODULE ///
		// /////////////

		List<Double> yhat = regressionLinear.getYhat();

		// set xy values of points
		plotXYAction.setXY(vx, vy, "y", -1);
		// The observed points are drawn as size-2 squares under series key y, while yhat keeps the
		// default style apart from its red colour.
		plotXYAction.setLineType(LineType.SQUARE,"y", -1);
		plotXYAction.setLineSize(2,"y", -1);

		plotXYAction.setXY(vx, yhat, "yhat", -1);
		plotXYAction.setLineColor(Color.RED,"yhat", -1);

		// refresh canvas
		plotXYAction.actionPerformed(null);

		// //////////////////
		// RESIDUALS MODULE //
		// //////////////////

		List<Double> e = regressionLinear.getResiduals();

		// set xy values of points
		plotResAction.setXY(vx, e, "res", -1);
		// Residuals are plotted against the same sorted x values, also as size-2 squares.
		plotResAction.setLineType(LineType.SQUARE,"res", -1);
		plotResAction.setLineSize(2,"res", -1);

		// refresh canvas
		plotResAction.actionPerformed(null);

	}

}
