package dalnero.iLib.math.calculator.calculus.set;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

public interface IOutputTreeDiscrete<X, N extends ITreeNode<X>> {
	
	/**
	 * Parameter and field keys shared by implementations; they are passed as strings, so renaming
	 * a value changes what callers must supply.
	 */
	static String KEY_STATE_INDEX = "state-index";

	static String KEY_STATE_VALUE = "state-value";
	
	static String KEY_TREE_STATES = "tree-states";

	static String KEY_TREE_STRUCT = "tree-structure";

	static String KEY_CHILDS = "childs";

	static String KEY_PARENTS = "parents";

	/**
	 * The tree that all output methods read from.
	 */
	public abstract void setTreeDiscreteX(ITreeDiscreteX<X, N> tree);

	/**
	 * Stores a named parameter, keyed by the constants above.
	 */
	public abstract void setParameter(String key, Object value);

	/**
	 * Returns the set of states in the tree
	 * 
	 * @return
	 */
	public  abstract List<X> geStates();

	/**
	 * Transforms to a state-time-value mapping with state (as X), time
	 * (as Double) and mapping (as Double).
	 * 
	 * @param function a function whose arguments are given as a list.
	 * Returns the value map.
	 * @return
	 */
	public  abstract Map<Double, Map<X, Double>> asMapping(IFunctionX<List<Object>, Double> function);

	/**
	 * 
	 * Transforms a map to a map such as (state, time, probability) to (time, (state,
	 * probability)) mapping.
	 * 
	 * @param map
	 * @return
	 */
	public  abstract Map<Double, Map<X, Double>> transformMap(Map<Integer, Map<N, Double>> map);


	/**
	 * Returns an array of node's numeric field values, where each column
	 * corresponds to the tree level.
	 * 
	 * @param nodes
	 * @return
	 */
	public  abstract List<List<Number>> getNodeNumericField(List<List<N>> nodes, String key);

	/**
	 * Returns the tree structure where each subarray represent each tree
	 * levels: t1: (node1,node2); t2: (node3),..<br>
	 * and each subarray is composed of [node_value1, node_property1,
	 * node_parent1, node_childs1], [node_value2, node_property2, node_parent2,
	 * node_childs2], ...<br>
	 * 
	 * 
	 * @return
	 */
	public  abstract List<List<String>> getTreeStructure();

	/**
	 * Returns the tree nodes organised in an list of levels, where each
	 * element of this list is the list of levels at the given level: [time_1:
	 * [node1, node2],..], time_2: [node3, node4..], ...]; time_i: [nodei,
	 * nodej,...]
	 * 
	 * @param indexFlag
	 * @return
	 */
	public  abstract List<List<N>> getTreeAsArray(Map<Integer, Boolean> indexFlag);

	/**
	 * Places the map in a list form where each element is (time, node, value)
	 * 
	 * @param map
	 * @return
	 */
	public  abstract List<List<Number>> getMapAsArray(Map<Integer, Boolean> indexFlag, Map<Integer, Map<N, Double>> map);

	
	/**
	 * Returns a mapping as a list of its entries: (entry1, value1, entry2, value2, ...);
	 * (enty1, value1,..)
	 * 
	 * @param map
	 * @return
	 */
	public  abstract <A, B> List<List<Object>> getMapAsArray(Map<A, B> map);
	


	/**
	 * Returns a discrete state, whose (a,b) is (state ID, state value)
	 * 
	 * @param stateIndex
	 * @param flags
	 * @return
	 */
	public  abstract List<N> getFullStateList(int stateIndex, Map<Integer, Boolean> flags);

	/**
	 * Replaces the old value by new one in a 2D list, where arguments correspond to
	 * row and column headers, respectively.
	 * 
	 * @param field
	 * @param oldValue
	 * @param newValue
	 * @return
	 */
	public  abstract List<List<Object>> replaceValue(List<List<Object>> field, Object oldValue, Object newValue);


	
}
