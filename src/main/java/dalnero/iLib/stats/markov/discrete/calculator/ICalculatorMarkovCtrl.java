/*
 * Extends the Markov calculator to trees whose nodes also carry actions of type Y. Because
 * getMarkovProcess overrides the base getter with a controlled tree as its return type, that tree
 * is a subtype of the base tree. As a result, setCalculator here is an overload, and a call with a
 * controlled tree resolves to it at compile time. Extra getters expose per-action values and the
 * chosen actions.
 */
package dalnero.iLib.stats.markov.discrete.calculator;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

public interface ICalculatorMarkovCtrl<X,Y,N extends IStateMarkovCtrl<X,Y>> 
	extends ICalculatorMarkov<X,N>{
	
	public static final String PARAM_CONTROL = "control";

	public static final String PARAM_OBJECTIVE_CTRL = "objective-ctrl";
	
	public static final String METHOD_VALUE_BULLET_FUNCTION = "value-bullet-function";
	
	public static final String KEY_IS_MAXIMIZATION = "is-maximization";

	// =================================================================================
	// SETTERS
	
	public void setCalculator(ITreeMarkovCtrl<X, Y, N> tree,
			Map<String, Object> params);

	// =================================================================================
	// GETTERS

	@Override
	public ITreeMarkovCtrl<X, Y, N> getMarkovProcess();

	/**
	 * Adds an action level under each node: one Double per IActionMarkov, beside the per-node maps
	 * of the base calculator.
	 */
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getObjectiveCtrlMapping();

	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getValueCtrlMapping();

	/**
	 * The control function maps a List<Object> of arguments to an action, while getControlMapping
	 * holds one action per node under each Integer key.
	 */
	public IFunctionX<List<Object>, IActionMarkov<Y>> getControlFunction();
	
	public Map<Integer, Map<N, IActionMarkov<Y>>> getControlMapping();


}
