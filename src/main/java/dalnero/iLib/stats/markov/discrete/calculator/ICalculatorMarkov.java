/*
 * Defines a calculator over a discrete Markov tree with state type X. It is configured with a tree
 * and a parameter map, terminal, objective and discount functions, and forward and backward
 * recursion objects, and is run through method calls that take a method name, compute a state
 * distribution or run a backward recursion. Results come back as nested maps keyed first by an
 * Integer and then by node, and random paths come back as lists of nodes.
 */
package dalnero.iLib.stats.markov.discrete.calculator;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.ICalculatorStats;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionBackward;
import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public interface ICalculatorMarkov<X, N extends IStateMarkov<X>> 
	extends ICalculatorStats{	
	
	// =================================================================================
	// KEYS	
	
	public static final String KEY_METHOD = "method";

	public static final String PARAM_OBJECTIVE = "objective";

	public static final String PARAM_TERMINAL = "terminal";

	public static final String PARAM_DISCOUNT = "discount";
	
	public static final String PARAM_DT_PERIOD = "dt";
	
	public static final String PARAM_APPLY_SMOOTH = "apply-smoothing";

	public static final String METHOD_VALUE_FUNCTION = "value-function";

	public static final String METHOD_STATE_DISTRIBUTION = "state-distribution";

	public static final String METHOD_VALUE_DISTRIBUTION = "value-distribution";

	// =================================================================================
	// SETTERS
	
	public void setCalculator(ITreeMarkov<X, N> tree,
			Map<String, Object> params);

	/**
	 * The terminal, objective and discount functions all take a List<Object> of arguments and
	 * return a Double, so argument order and types are not checked at compile time.
	 */
	public void setTerminalFunction(
			IFunctionX<List<Object>, Double> terminalFunction);
	
	public void setObjectiveFunction(
			IFunctionX<List<Object>, Double> objectiveFunction);
	
	public void setDiscountFunction(
			IFunctionX<List<Object>, Double> discountFunction);
	
	/**
	 * The forward and backward recursions share the calculator's X and N type parameters, so each
	 * must work on the same node type as the tree passed to setCalculator.
	 */
	public void setForwardRecursion(IRecursionForward<X, N> forwardRecursion);
	
	public void setBackwardRecursion(IRecursionBackward<X, N> backwardRecursion);

	// =================================================================================
	// METHODS

	public Object runCalculator(String method);

	/**
	 * runStateDistribution returns nothing, while runBackwardRecursion returns a single Double.
	 */
	public void runStateDistribution();

	public Double runBackwardRecursion();

	/**
	 * getRandomPath returns one list of nodes, while getRandomPathSample returns a list of such
	 * lists, with the sample size passed as an int.
	 */
	public List<N> getRandomPath();
	
	public List<List<N>> getRandomPathSample(int sampleSize);
	
	/**
	 * Gets processed field map
	 * @return
	 */
	public Map<Double,Map<X,Object>> getMarkovStateFields(String key);

	// =================================================================================
	// GETTERS

	public ITreeMarkov<X, N> getMarkovProcess();
	
	/**
	 * The objective, discount, value and value-bullet mappings each hold one Double per node under
	 * an Integer key; the terminal mapping has no Integer level and holds one Double per node.
	 */
	public Map<Integer, Map<N, Double>> getObjectiveMapping();

	public Map<Integer, Map<N, Double>> getDiscountMapping();

	public Map<N, Double> getTerminalMapping();

	public Map<Integer, Map<N, Double>> getValueMapping();

	public Map<Integer, Map<N, Double>> getValueBulletMapping();

	public IRecursionBackward<X, N> getBackwardRecursion();

	public IRecursionForward<X, N> getForwardRecursion();

	

	
}
