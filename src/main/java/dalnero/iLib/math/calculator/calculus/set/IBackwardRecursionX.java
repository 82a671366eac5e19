package dalnero.iLib.math.calculator.calculus.set;

import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

/**
 * Backward recursion over a discrete tree: values are computed from the terminal nodes back toward
 * the root, and for each node the best successor is kept as its action.
 */
public interface IBackwardRecursionX<X, N extends ITreeNode<X>> {

	/**
	 * Sets the discrete set of time tree. Note that this attribute is mandatory.
	 * 
	 * @param set
	 */
	abstract public void setTreeSetDiscreteX(ITreeDiscreteX<X, N> set);

	/**
	 * Sets the map containing the terminal value for nodes at time Tfinal.
	 * 
	 * @param mapping
	 */
	abstract public void setTerminalMapping(Map<N, Double> mapping);

	/**
	 * Sets the set containing the objective value for (node(t),node(t+1)). Due
	 * to uncertainty, this value depends on the uncertainty that will be
	 * observed at time t+1
	 * 
	 * @param mapping
	 */
	abstract public void setObjectiveMapping(Map<N, Map<N, Double>> mapping);

	/**
	 * Sets the map containing the discount factors for (node(t), node(t+1)).
	 * Due to uncertainty, this value depends on the uncertainty that will be
	 * observed at time t+1
	 * 
	 * @param mapping
	 */
	abstract public void setDiscountMapping(Map<N, Double> mapping);

	/**
	 * Sets the terminal value function: V(nodeTfinal). This method reset
	 * terminal mapping and discount mapping.
	 * 
	 * @param function
	 */
	abstract public void setTerminalFunction(IFunctionX<X, Double> function);

	/**
	 * Sets the objective value function: f(node(t), node(t+1)). This method
	 * reset objective mapping.
	 * 
	 * @param function
	 */
	abstract public void setObjectiveFunction(IFunctionXY<X, X, Double> function);

	/**
	 * Sets the value of discount factor
	 * 
	 * @param factor
	 */
	abstract public void setDiscountFactor(double factor);

	/**
	 * Clear all attributes except tree.
	 */
	abstract public void clearAll();

	/**
	 * Runs the backward recursion. All attributes except tree time set
	 * discrete X node list must first been set.
	 */
	abstract public void runBackwardRecursion();

	/**
	 * The tree
	 */
	abstract public ITreeDiscreteX<X, N> getTreeSetDiscreteX();

	/**
	 * Returns mapping node(t) to optimal value V(node(t)).
	 */
	abstract public Map<N, Double> getValueMapping();

	/**
	 * Returns mapping node(t) to optimal action node(t+1)
	 * 
	 * @return
	 */
	abstract public Map<N, N> getActionMapping();

}
