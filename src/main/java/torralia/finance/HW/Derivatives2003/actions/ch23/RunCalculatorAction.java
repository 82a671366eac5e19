/*
 * Rebuilds the output tables on each action: it clears the table container, builds a short-rate
 * tree from the drift and volatility of the symbolic diffusion, and runs a forward recursion for
 * the state distributions. It then fills the annotated fields with the parameter key-value pairs
 * and three state-by-period tables: cumulative probability, density and discount. The flags
 * isDensityData and isReturnsData are shared state that choose which value stateTreeData writes,
 * so each must be set before its call. A MarkovException while building the tree stops the run and
 * leaves its text in message.
 */
package torralia.finance.HW.Derivatives2003.actions.ch23;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import torralia.finance.HW.Derivatives2003.iActions.ch23.IRunCalculatorAction;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactorySRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.StateShortRate;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.FactorySRM;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.annotations.thread.Message;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.iLib.stats.symbolic.diffusion.ISymbolicDiffusionR1;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionForward;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

public class RunCalculatorAction implements IRunCalculatorAction {
	
	@TableContainer
	ITableContainer tableDataContainer;
	
	@TableEntry(colName="key", tableNameList="parameters")
	List<String> paramKey;
	
	@TableEntry(colName="value", tableNameList="parameters")
	List<String> paramValue;
	
	@TableEntry(colName = "state", tableNameList = "(x0; P(t=0; x=x0))")
	List<String> stateValue;
	
	@TableEntry(colName="price", tableNameList="(x0; P(t=0; x=x0))")
	List<String> derivPrice;

	
	/**
	 * The id matches the colName of the nested-list entry that follows, which ties these labels to
	 * its columns.
	 */
	@ColNames(id = "stateTreePriceColNames")
	List<String> stateTreePricesColNames;

	@TableEntry(colName = "stateTreePriceColNames", tableNameList = "(t;state)=>derivative price")
	List<List<String>> stateTreePrices;

	
	@ColNames(id = "stateTreeCdfColNames")
	List<String> stateTreeCdfColNames;

	@TableEntry(colName = "stateTreeCdfColNames", tableNameList = "(t;state)=>cdf")
	List<List<String>> stateTreeCdf;

	
	@ColNames(id = "stateTreePdfColNames")
	List<String> stateTreePdfColNames;

	@TableEntry(colName = "stateTreePdfColNames", tableNameList = "(t;state)=>density")
	List<List<String>> stateTreePdf;

	
	@ColNames(id = "stateTreeReturnsColNames")
	List<String> stateTreeReturnsColNames;

	@TableEntry(colName = "stateTreeReturnsColNames", tableNameList = "(t;state)=>discount")
	List<List<String>> stateTreeReturns;

	
	@TableEntry(colName = "time", tableNameList = "t=>(yield; zero-coupon price),t=>(μ; σ)")
	List<String> time;
	
	@TableEntry(colName = "yield", tableNameList = "t=>(yield; zero-coupon price)")
	List<String> yieldCurve;
	
	@TableEntry(colName = "zero-coupon bond price", tableNameList = "t=>(yield; zero-coupon price)")
	List<String> bondPriceCurve;
	
	
	@TableEntry(colName = "", tableNameList = "Q")
	Map<Integer, IStatsDataMatrix> transitionProbabilities;
	
	
	private IFunctionRnContainer functionRnContainer;
	private IParametersItem parametersItem;
	private ISymbolicDiffusionR1 symbolicDiffusionR1;
	@Message
	String message;
	/**
	 * Both false makes stateTreeData write cdf values; density alone writes densities; returns
	 * true writes discounts even if density is also true.
	 */
	boolean isDensityData = false, isReturnsData = false;

	/**
	 * Kept as fields because stateTreeData reads dt for the discount exp(-x dt).
	 */
	private double dt, x0;
	
	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;
	}

	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer) {
		this.functionRnContainer = functionRnContainer;
	}

	/**
	 * The process the parameters item has read, whose drift and volatility build the tree.
	 */
	public void setSymbolicDiffusionR1(ISymbolicDiffusionR1 symbolicDiffusionR1) {
		this.symbolicDiffusionR1 = symbolicDiffusionR1;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		this.addTablesToContainer();
	}

	/**
	 * Tables are deleted first, so when tree building fails the container stays empty.
	 */
	private void addTablesToContainer() {
		// delete old data
		for (ITableElement<Object> table: tableDataContainer.asList()) {
			tableDataContainer.deleteTableElement(table.getId());
		}		
		
		dt = Double.parseDouble((String)parametersItem.getAttribute("dt"));
		x0 = Double.parseDouble((String)parametersItem.getAttribute("x0"));
		double T = Double.parseDouble((String)parametersItem.getAttribute("maturity"));
		Map<String, Object> states = new HashMap<String, Object>();
		// The state count "X-count" comes from "nx" and goes to the factory in the states map.
		states.put("X-count", Integer.parseInt((String)parametersItem.getAttribute("nx")));

		// the short-rate tree of the process, as FactorySRM builds it for SRMFunctions.tree
		IShortRateModel<StateShortRate> tree;
		try {
			IFactorySRM<StateShortRate> factorySRM = new FactorySRM<StateShortRate>(new FactoryDiffusionR1<StateShortRate>());
			// Drift and volatility are wrapped by the factory into the model the tree is built
			// from.
			IDiffusionModel model = new DiffusionModel(
					factorySRM.wrapDiffusionFunction(symbolicDiffusionR1.getMuFunction()),
					factorySRM.wrapDiffusionFunction(symbolicDiffusionR1.getSigmaFunction()));
			tree = factorySRM.buildMarkovTree("", T, dt, x0, states, model,
					new HashMap<String, Object>());
		} catch (MarkovException e) {
			// The fields keep the values of the previous run.
			message = e.toString();
			return;
		}
		// Fills each node's probability and cumulative probability; it must run before
		// stateTreeData, which reads them.
		new RecursionForward<Double, StateShortRate>().runStateDistribution(tree);

		paramKey = new ArrayList<String>();
		paramValue = new ArrayList<String>();
		// Pairs are added in the map's key order, so key and value rows stay aligned by index.
		Map<String, String> keyValuePairs = parametersItem.getPathToAttributeMap();
		for (String key: keyValuePairs.keySet()) {
			paramKey.add(key);
			paramValue.add(keyValuePairs.get(key));
		}
		
		// A single row holding the starting state x0.
		stateValue = Arrays.asList(new String[]{""+x0});
		
		// Both flags are reset so the first table holds cdf values, whatever the last run left.
		isReturnsData = false; isDensityData = false;
		stateTreeCdf = stateTreeData(tree);
		stateTreeCdfColNames = new ArrayList<String>();
		// stateTreeCdf holds the state column plus one column per period, so size - 1 gives the
		// period count.
		stateTreeCdfColNames.add("state");
		// One label per period column after the state column, e.g. dt=0.25 gives "t = 0.0", "t =
		// 0.25", ...
		for (int t=0; t<stateTreeCdf.size() - 1; t++)
			stateTreeCdfColNames.add("t = "+t*dt);
		
		// Density is true and returns is false, so this table holds densities.
		isDensityData = true; 
		stateTreePdf = stateTreeData(tree);
		stateTreePdfColNames = new ArrayList<String>();
		stateTreePdfColNames.add("state");
		for (int t=0; t<stateTreePdf.size() - 1; t++)
			stateTreePdfColNames.add("t = "+t*dt);
		
		// Returns is checked first, so this table holds discounts even though density is still
		// true.
		isReturnsData = true; 
		stateTreeReturns = stateTreeData(tree);
		stateTreeReturnsColNames = new ArrayList<String>();
		stateTreeReturnsColNames.add("state");
		for (int t=0; t<stateTreeReturns.size() - 1; t++)
			stateTreeReturnsColNames.add("t = "+t*dt);

		// These yield-curve lists are set to empty.
		time = new ArrayList<String>();
		yieldCurve = new ArrayList<String>();
		bondPriceCurve = new ArrayList<String>();
		
	}

	/**
	 * Columns: the states of the tree, then one a period: the cdf, the density (isDensityData) or the
	 * discount exp(-x dt) (isReturnsData) at each state the period reaches.
	 */
	private List<List<String>> stateTreeData(IShortRateModel<StateShortRate> tree) {
		// The TreeSet sorts states ascending and drops duplicates; exercise-mode nodes are left
		// out of every column.
		TreeSet<Double> states = new TreeSet<Double>();
		for (List<StateShortRate> nodes : tree.getNodes().values())
			for (StateShortRate node : nodes)
				if (node.getMode() != FactorySRM.modeExercise)
					states.add(node.getState());
		List<List<String>> data = new ArrayList<List<String>>();
		List<String> stateColumn = new ArrayList<String>();
		for (Double x : states)
			stateColumn.add("" + x);
		data.add(stateColumn);
		// One column per entry of the node map, in its values() order.
		for (List<StateShortRate> nodes : tree.getNodes().values()) {
			// Cells start blank, so states a period does not reach stay empty.
			List<String> column = new ArrayList<String>(Collections.nCopies(states.size(), ""));
			for (StateShortRate node : nodes) {
				if (node.getMode() != FactorySRM.modeExercise) {
					double x = node.getState();
					// The row is the state's rank, the count of smaller states: with states {0.01,
					// 0.02, 0.03}, x=0.02 goes to row 1; a discount for x=0.04, dt=0.25 is
					// exp(-0.01), about 0.99005.
					column.set(states.headSet(x).size(), "" + (isReturnsData ? Math.exp(-x * dt)
							: isDensityData ? node.getStateProbability() : node.getStateCumulativeProbability()));
				}
			}
			data.add(column);
		}
		return data;
	}

}
