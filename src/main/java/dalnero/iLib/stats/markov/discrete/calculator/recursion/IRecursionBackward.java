package dalnero.iLib.stats.markov.discrete.calculator.recursion;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

/**
 * Backward induction over a Markov tree: values are computed from the terminal period toward the
 * initial one, so results exist only after runBackwardRecursion.
 */
public interface IRecursionBackward<X, N extends IStateMarkov<X>> {

	/**
	 * 
	 * runs the recursion backward through the tree
	 * with terminal, objective and discount functions.
	 * 
	 * @param objectiveFunction
	 *            the objective function
	 * @param terminalFunction
	 *            the terminal function
	 * @param discountFunction
	 *            the discount function
	 * @return the expected value at the initial period
	 */
	public Double runBackwardRecursion(ITreeMarkov<X, N> tree,
			IFunctionX<List<Object>, Double> objectiveFunction,
			IFunctionX<List<Object>, Double> terminalFunction,
			IFunctionX<List<Object>, Double> discountFunction);

	/**
	 * 
	 * returns the value function (optimal expected value) at each state.
	 * 
	 * @return the value function at each state
	 */
	public Map<Integer, Map<N, Double>> getValueMapping();

	/**
	 * 
	 * returns the objective function defined on each state.
	 * 
	 * @return the objective function results
	 */
	public Map<Integer, Map<N, Double>> getObjectiveMapping();

	/**
	 * 
	 * returns the terminal function defined on each state.
	 * 
	 * @return the terminal function results
	 */
	public Map<N, Double> getTerminalMapping();

	/**
	 * 
	 * returns the discount function defined on each state.
	 * 
	 * @return the discount function results
	 */
	public Map<Integer, Map<N, Double>> getDiscountMapping();

}
