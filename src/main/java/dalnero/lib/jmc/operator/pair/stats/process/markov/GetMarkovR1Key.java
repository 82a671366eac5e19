/*
 * Turns an R1 Markov tree into values and tables chosen by field. setMarkovProcess points the tree
 * reference and both output helpers at the tree, and transform calls it first so every branch
 * reads the same tree. setParameters then copies the call's map into fields, into the params map
 * and into both helpers. transform branches on field and returns null when nothing matches.
 * Transition tables go through convertMappingR2, which labels rows and columns with the map-based
 * header routine; node tables use the tree-based one.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.converter.ArrayConverter;
import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FormatUtils;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairGet;

import dalnero.iLib.math.calculator.calculus.set.R1.IOutputTreeDiscreteR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1Stats;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IActionStateMarkovPair;
import dalnero.iLib.stats.markov.discrete.calculator.R1.output.IOutputMarkovR1;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.math.calculator.calculus.set.R1.OutputTreeDiscreteR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovR1Stats;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovR1;

/**
 * Reads a named field of an R1 Markov tree, chosen by the "field" parameter. The parameters are
 * reset to their defaults at the end of each call.
 */
public class GetMarkovR1Key<N extends IStateMarkovR1>
	extends OperatorPairGet<ITreeMarkovR1<N>, Map<String,Object>, Object> {
	public static final String KEY_t = "t";
	public static final String KEY_IS_INTERPOLATED = "is-interpolated";
	public static final String KEY_ADD_HEADERS = "add-headers";

	public static final String KEY_SIZE = "#";
	public static final String KEY_TREE_STATES = "tree-states";
	public static final String KEY_P= "P";
	public static final String KEY_Q= "Q";
	public static final String KEY_STATE_INDEX = "state-index";
	public static final String KEY_STATE_VALUE = "state-value";
	public static final String KEY_TREE_STRUCT = "tree-structure";
	public static final String KEY_MODEL_PARAMS = "model-params";

	public static final String STATS_DRIFT = "stats-drift";
	public static final String STATS_SIGMA = "stats-sigma";
	public static final String STATS_AVG = "stats-avg";
	public static final String STATS_STDEV = "stats-stdev";
	public static final String STATS_MIN = "stats-min";
	public static final String STATS_MAX = "stats-max";
	public static final String STATS_PCT = "stats-pct";
	
	public static final String STATS_DISTRIBUTION = "stats-distribution";
	public static final String STATS_TREE_BOUNDS = "stats-tree-bounds";

	public static final String PARAM_ALPHA = "alpha";
	public static final String PARAM_PERIOD = "t";

	public static final String KEY_SUMMARY_TABLE = "summary-table";

	protected ICalculatorMarkovR1Stats<N> calcMarkovStats;
	protected ITreeMarkovR1<N> treeMarkov;
	protected IOutputMarkovR1<N> outputMarkovR1;
	protected IOutputTreeDiscreteR1<N> outputTreeDiscreteR1;

	protected int period;
	protected boolean isInterpolated;
	protected boolean addHeaders;
	
	/**
	 * The helpers start without a process, so setMarkovProcess has to run before any output call.
	 */
	public GetMarkovR1Key() {
		super();
		calcMarkovStats = new CalculatorMarkovR1Stats<>();
		outputMarkovR1 = new OutputMarkovR1<N>(null);
		outputTreeDiscreteR1 = new OutputTreeDiscreteR1<N>();
		params = new LinkedHashMap<String,Object>();
		setParametersDefault();
	}
	

	/**
	 * Keeps the tree reference and both helpers on the same tree.
	 */
	public void setMarkovProcess(ITreeMarkovR1<N> markovTree) {
		treeMarkov = markovTree;
		outputMarkovR1.setMarkovProcess(markovTree);
		outputTreeDiscreteR1.setTreeDiscreteX(markovTree);
	}

	@Override
	public Object transform(ITreeMarkovR1<N> markovTree, Map<String,Object> params) {
		setMarkovProcess(markovTree);
		setParameters(params);
		Object out = null;
		
		if (field.equals(KEY_SIZE)) {
			out = markovTree.getSize();
		}
		else if (field.equals(KEY_TREE_STATES)) {
			out = markovTree.getStates();
		}
		else if (field.equals(KEY_P) || field.equals(KEY_STATE_INDEX) || field.equals(KEY_STATE_VALUE)) {
			Map<Integer,Boolean> isAbsorbingMode = treeMarkov.isAbsorbingMode();
			List<List<N>> nodes = outputMarkovR1.getTreeAsArray(isAbsorbingMode);
			List<List<Number>> X = outputMarkovR1.getNodeNumericField(nodes, field);
			if (addHeaders) addListTopRowLeftCol(markovTree, X);
			out = X;
		}
		else if (field.equals(KEY_Q)) {
			// Missing cells get 0.0, and replaceValue then turns them into "" along with any
			// stored zero probability, so every zero shows as a blank cell.
			Map<N,Map<N,Double>> Q = outputMarkovR1.getTransitionDistribution(period);
			List<List<Object>> _Q = (List<List<Object>>) convertMappingR2(Q, 0.0, true, false, true);
			_Q = outputMarkovR1.replaceValue(_Q, 0.0, "");
			out = _Q;
		}
		else if (field.equals(KEY_TREE_STRUCT)) {
			out = outputMarkovR1.getTreeStructure();
		}
		else if (field.equals(STATS_TREE_BOUNDS)) {
			List<List<Double>> bounds = calcMarkovStats.getTreeBounds(markovTree);
			out = bounds;
		}
		else if (field.equals(STATS_DISTRIBUTION)) {
			// Reads "t" directly from the call's map rather than from the period field, so an
			// absent "t" throws NullPointerException.
			int t = ((Number) params.get(PARAM_PERIOD)).intValue();
			Map<Double,Double> D = calcMarkovStats.getStateDistribution(markovTree, t);
			
			List<List<Object>> _D = outputMarkovR1.getMapAsArray(D);
			
			out = _D;
		}
		else if (field.equals(STATS_AVG) || field.equals(STATS_STDEV) 
				|| field.equals(STATS_MIN) || field.equals(STATS_MAX)) {
			// These statistics receive the call's whole map.
			List<Double> stats = calcMarkovStats.getPathStats(markovTree, field, params);
			out = stats;
		}
		else if (field.equals(STATS_PCT)) {
			// alpha is either one Number, giving one list, or a list of Doubles, giving one list
			// per level; an absent alpha takes the list branch and throws NullPointerException
			// when iterated.
			Object q = params.get(PARAM_ALPHA);
			// The percentile call gets a fresh map holding only alpha, so the call's other entries
			// never reach it.
			Map<String, Object> _params = new LinkedHashMap<>();
			
			if (q instanceof Number) {
				_params.put(PARAM_ALPHA, q);
				List<Double> pct = calcMarkovStats.getPathStats(markovTree, field, _params);
				out = pct;
			}
			else {
				List<List<Double>> stats = new ArrayList<>();
				List<Double> _q = ((List<Double>) q);
				for (Double qi : _q) {
					_params.put(PARAM_ALPHA, qi);
					List<Double> pct = calcMarkovStats.getPathStats(markovTree, field, _params);
					stats.add(pct);
				}
				out = stats;
			}
		}
		else if (field.equals(STATS_DRIFT) || field.equals(STATS_SIGMA)) {
			Map<Integer,Map<N,Double>> stats = calcMarkovStats.getStateStats(markovTree, field);
			// Per-period node statistics are laid out according to the tree's absorbing-mode
			// flags.
			List<List<Number>> A = outputTreeDiscreteR1.getMapAsArray(markovTree.isAbsorbingMode(), stats);
			out = A;
		}
		else if (field.equals(KEY_SUMMARY_TABLE)) {
			Map<String,Double> tbl= outputMarkovR1.getSummaryTable();
			List<List<Object>> _tbl = outputMarkovR1.getMapAsArray(tbl);
			out = _tbl;
		}
		else if (field.equals(KEY_MODEL_PARAMS)) {
			out = outputMarkovR1.getModelParams();
		}

		// If a branch throws, this reset is skipped and the call's values stay in place for the
		// next call.
		setParametersDefault();
		return out;
	}
	
	/**
	 * Unlike setMarkovProcess, this sets only the tree reference; the output helpers keep their
	 * earlier tree.
	 */
	public void setProcess(ITreeMarkovR1<N> process) {
		treeMarkov = process;
	}
	
	@Override
	public void setParameters(Map<String,Object> params) {
		super.setParameters(params);
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals(KEY_t)) {
				period = ((Number) value).intValue();
			}
			else if (key.equals(KEY_IS_INTERPOLATED)) {
				// intValue truncates, so 0.5 counts as false here.
				isInterpolated = value instanceof Boolean ? (boolean) value : ((Number) value).intValue() > 0;
			}
			else if (key.equals(KEY_ADD_HEADERS)) {
				addHeaders = value instanceof Boolean ? (boolean) value : ((Number) value).intValue() > 0;
			}
			else {
				// Every key except these three, field included, goes into params and to both
				// helpers.
				this.params.put(key, value);
				outputMarkovR1.setParameter(key, value);
				outputTreeDiscreteR1.setParameter(key, value);
			}
		}
	}

	@Override
	public String getDescription() {
		return "Get Markov process field using given map parameters.";
	}

	/**
	 * Builds a table from a two-level map. asArray fills absent cells with defaultValue, then
	 * interpolation (when is-interpolated is set) and normalization run on the numbers. Headers go
	 * on last so those steps never see label cells. For a distribution, interpolation gets the
	 * states of the inner keys in sorted order, so the inner keys must be IStateMarkovR1.
	 */
	public Object convertMappingR2(Map M, Object defaultValue, 
			boolean addStates, boolean normalize, boolean isDistribution) {

		Object _M = null;
		_M = outputTreeDiscreteR1.asArray(M, defaultValue);

		if (isInterpolated) {
			if (isDistribution) {
				List nodes = getSortedKeys(M, 2);
				List<Double> states = new ArrayList<>();
				for (Object node : nodes) {
					Double x = ((IStateMarkovR1) node).getState();
					states.add(x);
				}
				ArrayConverter.interpolateDistribution((List<List<Double>>) _M, states);
			}
			else {
				ArrayConverter.interpolateList((List<List<Double>>) _M);
			}
		}

		if (normalize) {
			List<List<Double>> _M2 = (List<List<Double>>) _M;
			_M2 = TableConverter.normalizeList(_M2, 1);
			_M = _M2;
		}

		if (_M != null && _M instanceof List && addStates) 
			addListTopRowLeftCol(M, (List<List<Object>>) _M);

		return _M;
	}
	
	/**
	 * Sets the same values the fields hold after construction; transform calls it at the end of
	 * every call that returns normally.
	 */
	public void setParametersDefault() {
		field = "";
		format = "array";
		stats = "";
		period = 0;
		isInterpolated = false;
		addHeaders = true;
	}

	/**
	 * First puts the period in front of each period's list, then adds a mode list and a state list
	 * built from the period-0 state list, each starting with a 0 corner cell. Example: with
	 * periods 0 to 2 and 4 nodes, the first three lists get 0, 1 and 2 at index 0, and the two
	 * header lists hold 5 entries each.
	 */
	public void addListTopRowLeftCol(ITreeMarkovR1<N> markovTree, List<List<Number>> X) {
		List<Number> colM = new ArrayList<>();
		List<Number> colX = new ArrayList<>();
		colM.add(0);
		colX.add(0.0);

		for (N node : outputMarkovR1.getFullStateList(0, markovTree.isAbsorbingMode())) {
			int mode = node.getMode();
			double x = node.getState();
			colM.add(mode);
			colX.add(x);
		}

		Iterator<List<Number>> itX = X.iterator();
		// X needs a list for every period from start to last, or NoSuchElementException is thrown.
		for (int t = markovTree.getStartPeriod(); t <= markovTree.getLastPeriod(); t++)
			itX.next().add(0, t);

		// Inserted in reverse so the mode list ends up first and the state list second.
		X.add(0, colX);
		X.add(0, colM);
	}
	
	/**
	 * Puts an outer key in front of each row, taking the keys in sorted order, and adds a top row
	 * of sorted inner keys behind a "" corner cell. Rows match their keys only if Y's rows follow
	 * that sorted order, and more rows than keys throw NoSuchElementException. A key of any other
	 * type gets no label, which leaves that row one cell short.
	 */
	protected <X extends Comparable<X>> void addListTopRowLeftCol(Map X, List<List<Object>> Y) {
		List<X> y1 = getSortedKeys(X, 1);
		List<X> y2 = getSortedKeys(X, 2);

		Iterator<X> y1Iter = y1.iterator();

		for (List<Object> Yi : Y) {
			X y1i = y1Iter.next();
			if (y1i instanceof Number)
				Yi.add(0, y1i);
			else if (y1i instanceof String)
				Yi.add(0, y1i);
			else if (y1i instanceof IStateMarkovR1)
				Yi.add(0, asString(y1i));
			else if (y1i instanceof IActionStateMarkovPair)
				Yi.add(0, asString(y1i));
		}

		List<Object> _y2 = new ArrayList<>();
		_y2.add("");
		for (X y2i : y2) {
			if (y2i instanceof Number)
				_y2.add(y2i);
			else if (y2i instanceof String)
				_y2.add(y2i);
			else if (y2i instanceof IStateMarkovR1)
				_y2.add(asString(y2i));
			else if (y2i instanceof IActionStateMarkovPair)
				_y2.add(asString(y2i));
		}

		Y.add(0, _y2);
	}

	/**
	 * Level 1 sorts the outer keys; any other level collects every inner map's keys once each and
	 * sorts them. The keys must be mutually Comparable, or Collections.sort throws
	 * ClassCastException.
	 */
	protected <X extends Comparable<X>> List<X> getSortedKeys(Map X, int level) {
		if (level == 1) {
			List<X> y = new ArrayList<X>(X.keySet());
			Collections.sort(y);
			return y;
		}
		else {
			Set<X> y = new LinkedHashSet<X>();
			for (Object Xi : X.values()) {
				for (Object xij : ((Map) Xi).keySet()) {
					if (!y.contains(xij)) y.add((X) xij);
				}
			}
			List<X> _y = new ArrayList<X>(y);
			Collections.sort(_y);
			return _y;
		}
	}
	
	/**
	 * Double.equals treats NaN as equal to itself, which == would not, so a NaN value counts as
	 * undefined.
	 */
	protected boolean isUndefined(Object x) {
		if (x == null)
			return true;
		else if (x instanceof Number)
			return Double.valueOf(((Number) x).doubleValue()).equals(Double.NaN);
		return false;
	}

	/**
	 * States and actions print as mode, colon and formatted state; for example, mode 1 with a NaN
	 * state gives "1:". An action-state pair prints as action|state, and anything else uses
	 * toString.
	 */
	protected String asString(Object x) {
		String sout = x.toString();

		if (x instanceof IStateMarkovR1) {
			Double yi = ((IStateMarkovR1) x).getState();
			Integer mi = ((IStateMarkovR1) x).getMode();
			sout = mi + ":" + (isUndefined(yi) ? "" : FormatUtils.format(yi));
		}
		// This test is not chained to the one above, so an object that is both a state and an
		// action prints in the action form.
		if (x instanceof IActionMarkov) {
			Integer mi = ((IActionMarkov) x).getModeAction();
			Object yi = ((IActionMarkov) x).getStateAction();
			sout = mi + ":" + (isUndefined(yi) ? "" : FormatUtils.format(yi));
		}
		else if (x instanceof IActionStateMarkovPair) {
			IActionMarkov yi = ((IActionStateMarkovPair) x).getAction();
			IStateMarkov xi = ((IActionStateMarkovPair) x).getState();

			sout = asString(yi) + "|" + asString(xi);
		}

		return sout;
	}
}
