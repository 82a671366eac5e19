package dalnero.iLib.stats.markov.discrete.calculator.recursion;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

/**
 * Controlled variant of backward recursion: each state may take actions of type Y, and the
 * recursion picks one action per state.
 */
public interface IRecursionBackwardCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends IRecursionBackward<X, N> {

	/**
	 * 
	 * runs the recursion backward through the
	 * tree with terminal, objective and discount functions.
	 * 
	 * @param objectiveFunction
	 *            the objective function
	 * @param terminalFunction
	 *            the terminal function
	 * @param discountFunction
	 *            the discount function
	 * @return the expected value at the initial period
	 */
	public Double runBackwardRecursion(ITreeMarkovCtrl<X, Y, N> tree,
			IFunctionX<List<Object>, Double> objectiveFunction,
			IFunctionX<List<Object>, Double> terminalFunction,
			IFunctionX<List<Object>, Double> discountFunction);

	/**
	 * 
	 * runs the recursion backward through the
	 * tree with terminal, objective and discount functions, and looks
	 * optimizing control.
	 * 
	 * @param objectiveFunction
	 *            the objective function
	 * @param terminalFunction
	 *            the terminal function
	 * @param discountFunction
	 *            the discount function
	 * @param isMaximize
	 *            <code>true</code> means search maximum, otherwise
	 *            <code>false</code>
	 * @return the expected value at the initial period
	 */
	public Double runBackwardRecursion(ITreeMarkovCtrl<X, Y, N> tree,
			IFunctionX<List<Object>, Double> objectiveFunction,
			IFunctionX<List<Object>, Double> terminalFunction,
			IFunctionX<List<Object>, Double> discountFunction,
			boolean isMaximize);

	/**
	 * 
	 * runs the recursion backward through the
	 * tree with terminal, objective and discount functions, and looks
	 * optimizing control.
	 * 
	 * @param objectiveFunction
	 *            the objective function
	 * @param terminalFunction
	 *            the terminal function
	 * @param discountFunction
	 *            the discount function
	 * @param isMaximize
	 *            <code>true</code> means search maximum, otherwise
	 *            <code>false</code>
	 * @return the expected value at the initial period
	 */
	public Double runBackwardRecursion(ITreeMarkovCtrl<X, Y, N> tree,
			IFunctionXY<X, IActionMarkov<Y>, Double> objectiveFunction,
			IFunctionX<List<Object>, Double> terminalFunction,
			IFunctionX<List<Object>, Double> discountFunction,
			boolean isMaximize);

	/**
	 * 
	 * returns the value ctrl function (optimal expected value) at each state
	 * and action.
	 * 
	 * @return the value ctrl function at each state and action
	 */
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getValueCtrlMapping();

	/**
	 * 
	 * returns the objective ctrl function defined on each state and action.
	 * 
	 * @return the objective ctrl function results for each state and action
	 */
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> getObjectiveCtrlMapping();

	/**
	 * 
	 * returns the optimizing control at each state.
	 * 
	 * @return the optimizing control at each state
	 */
	public Map<Integer, Map<N, IActionMarkov<Y>>> getControlMapping();

}
