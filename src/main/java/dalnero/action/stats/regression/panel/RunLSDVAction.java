/*
 * Runs a least-squares dummy-variable panel regression over several markets. setData splits the
 * container's X and Y columns, named <market>_<variable>, into per-market maps and counts markets
 * m, periods T and variables per market n. runRegression hands these to the panel estimator with a
 * fresh OLS sized m*T, and selectData loads the merged series into the shared vy, mX, vyhat and
 * vres. setTables then adjusts the parent's tables to per-variable names and adds a per-market (y,
 * X) table, while the other selectData overloads let subclasses show a single market or period.
 */
package dalnero.action.stats.regression.panel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.action.stats.regression.linear.RunOLSAction;
import dalnero.iAction.stats.regression.panel.IRunLSDVAction;
import dalnero.iLib.stats.regression.panel.IRegressionPanel;
import dalnero.lib.stats.regression.linear.OLS;

/**
 * Run panel regression. Retrieve data from {@link IStatsDataContainer} object into {@link IRegressionPanel}
 * object. Estimate {@link IRegressionPanel} object. Set data into {@link ITableContainer} object.
 *
 */
public class RunLSDVAction extends RunOLSAction
		implements IRunLSDVAction
{

	private static final long serialVersionUID = 1L;
	// ATTRIBUTES
	// INPUT
	protected IStatsDataMatrix Y; // used only to set regression
	// INTERMEDIATE
	protected Map<String, List<List<Double>>> m2X;
	/**
	 * The market order, taken from Y's columns, drives every per-market loop, so rows built from
	 * it line up.
	 */
	protected Map<String, List<Double>> m2Y;
	protected List<String> XMergedNames;
	protected String yMergedName;
	/**
	 * Maps each variable name to its column in mX, counting the constant column at 0.
	 */
	protected Map<String, Integer> colXname2ColIndex;
	// OUTPUT
	@ColNames(id = "m2XYnames")
	protected List<String> m2XYnames;
	@TableEntry(colName = "m2XYnames", tableNameList = "m=>(X;y)")
	protected Map<String, List<List<Double>>> m2XY;
	// TOOLBOX
	// INPUT
	protected IRegressionPanel panelEstimation;
	// AFFILIATIONS
	protected IAbstractApplicationItem applicationItem; // INPUT (combobox)
	// ATTRIBUTES
	protected int T, m, n;

	@Override
	public void addPropertyChangeListener(PropertyChangeListener applicationItem)
	{
		this.applicationItem = (IAbstractApplicationItem) applicationItem;
	}

	@Override
	public void setPanelEstimation(IRegressionPanel panelEstimation)
	{
		this.panelEstimation = panelEstimation;
		// Keeps the parent's linearEstimation pointing at the panel's own estimator.
		this.linearEstimation = panelEstimation.getLinearEstimation();
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// set data
		setData();
		// run regression
		runRegression();
		// set data
		selectData();
		// set tables
		setTables();
	}

	/**
	 * Merged panel of m*T observations, with a ones column of the same length put first as the
	 * constant.
	 */
	protected void selectData()
	{
		vy = panelEstimation.getYMerged();
		mX = matrixStructureCalculator.copy_X(panelEstimation.getXMerged());
		mX.add(0, matrixStructureCalculator.ones(m * T));
		vyhat = panelEstimation.getYHat();
		vres = panelEstimation.getResiduals();
	}

	/**
	 * One market's time series over T periods; m should name a market present in both m2X and m2Y.
	 */
	protected void selectData(String m)
	{
		vy = m2Y.get(m);
		mX = matrixStructureCalculator.copy_X(m2X.get(m));
		mX.add(0, matrixStructureCalculator.ones(T));
		vyhat = panelEstimation.getYHat(m);
		vres = panelEstimation.getResiduals(m);
	}

	/**
	 * Cross-section at one period: vy gets one value per market and each of the n mX columns one
	 * value per market, in m2Y key order. period must be in 0 to T-1. For example, m = 3 and n = 2
	 * give vy of 3 values and mX of a ones column plus 2 columns of 3 values.
	 */
	protected void selectData(int period)
	{
		vy = new ArrayList<Double>();
		mX = new ArrayList<List<Double>>();
		for(int i = 0 ; i < n ; i++)
		{
			mX.add(new ArrayList<Double>());
		}
		for(String m : m2Y.keySet())
		{
			vy.add(m2Y.get(m).get(period));
			for(int i = 0 ; i < n ; i++)
			{
				mX.get(i).add(m2X.get(m).get(i).get(period));
			}
		}
		mX.add(0, matrixStructureCalculator.ones(this.m));
		vyhat = panelEstimation.getYHat(period);
		vres = panelEstimation.getResiduals(period);
	}

	@Override
	protected void setData()
	{
		// super.setData clears the tables and loads X and y; Y then holds one column per market.
		super.setData();
		// retrieve inputs in container
		Y = (IStatsDataMatrix) statsDataContainer.getElement("", DataInputType.Y.getLabel());
		// The counts reset on each call so a rerun doesn't add to the previous totals.
		T = 0;
		m = 0;
		n = 0;
		m2X = new LinkedHashMap<String, List<List<Double>>>();
		m2Y = new LinkedHashMap<String, List<Double>>();
		XMergedNames = new ArrayList<String>();
		colXname2ColIndex = new LinkedHashMap<String, Integer>();
		// column names have the form <market>_<variable>
		for(String colName : X.getColNames())
		{
			// Splits at the first underscore, so "AA_b_c" gives market "AA" and variable "b_c". A
			// name without an underscore makes indexOf return -1, and substring then throws.
			int im = colName.indexOf("_");
			String sm = colName.substring(0, im);
			String varName = colName.substring(im + 1);
			if(!XMergedNames.contains(varName))
				XMergedNames.add(varName);
			if(m2X.get(sm) == null)
			{
				m2X.put(sm, new ArrayList<List<Double>>());
				// increment number of markets
				m++;
			}
			List<Double> Xm = X.getColumn(colName);
			// The variable's position within its market after the constant column that selectData
			// puts first, so every market must list variables in the same order for the index to hold.
			colXname2ColIndex.put(varName, m2X.get(sm).size() + 1);
			m2X.get(sm).add(Xm); // add to merged map
		}
		// Integer division assumes every market has the same variables: 6 columns over 3 markets
		// give n = 2.
		n = m2X.size() == 0 ? 0 : X.getColNames().size() / m2X.size();

		for(String colName : Y.getColNames())
		{
			int im = colName.indexOf("_");
			// This local String m hides the int field m, so the market count isn't changed here.
			String m = colName.substring(0, im);
			// yMergedName and T are taken from the last Y column, so all Y columns should share
			// one variable name and one length.
			yMergedName = colName.substring(im + 1);
			List<Double> ym = Y.getColumn(colName);
			m2Y.put(m, ym);
			T = ym.size();
		}
	}

	@Override
	protected void runRegression()
	{
		// init
		panelEstimation.clear(); // remove old variables
		// The assignment also updates linearEstimation, which super.setTables reads from.
		panelEstimation.setLinearEstimation(linearEstimation = new OLS(m * T));
		// m2Y's key set orders the markets for both X and Y, so m2X must have the same keys.
		panelEstimation.setExogenousVariables(m2X, m2Y.keySet(), T, m, n);
		panelEstimation.setEndogenousVariable(m2Y, m2Y.keySet(), T, m);
		// set
		panelEstimation.set();
		// estimate
		panelEstimation.estimate();
		// output statistics
		panelEstimation.doStatistics(true, true);
	}

	@Override
	protected void setTables()
	{
		// table entries
		super.setTables();
		// table entries
		slope = panelEstimation.getSlope();
		stdev = panelEstimation.getStdev();
		// The names lose their market prefix: "const" followed by each variable once.
		Xnames.clear();
		Xnames.add("const");
		Xnames.addAll(XMergedNames);
		m2XYnames = matrixStructureCalculator.copy_x(XMergedNames);
		m2XYnames.add(0, yMergedName);
		m2XY = new LinkedHashMap<String, List<List<Double>>>();
		for(String m : m2Y.keySet())
		{
			m2XY.put(m, matrixStructureCalculator.copy_X(m2X.get(m)));
			// Each market's table lists y first and then its X columns, matching m2XYnames.
			m2XY.get(m).add(0, m2Y.get(m));
		}
		XXnames.clear();
		XXnames.add(0, "column name");
		XXnames.addAll(Xnames);
		// Replaces the row-label column that the parent put at index 0 of XX and XXinv.
		XX.set(0, Xnames);
		XXinv.set(0, Xnames);
	}

}
