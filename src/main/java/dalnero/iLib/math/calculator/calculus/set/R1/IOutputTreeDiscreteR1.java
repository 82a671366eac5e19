package dalnero.iLib.math.calculator.calculus.set.R1;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete;

/**
 * Output helper for trees whose states are single real numbers.
 */
public interface IOutputTreeDiscreteR1<N extends ITreeNode<Double>> extends IOutputTreeDiscrete<Double,N>{

	
	
	/**
	 * Transform the mapping of variabe x to a function y=f(x)
	 * @param mapping
	 * @return
	 */
	public  abstract IFunctionX<List<Double>,Double> asFunctionR2(Map<Double, Map<Double, Double>> mapping );
	

	/**
	 * Returns a discretized mapping 
	 * 
	 * @param mapping the discretized mapping indexed from the first argument of the function<br>
	 *            map(x_1) = f(x_1,*) (or map(x_2) = f(*,x_2)), and map(x_1,x_2)=f(x_1,x_2)<br>
	 *            map(x_i) = f(x_i,*), and map(x_i,x_j) = f(x_i, x_j)    
	 * 
	 * @return
	 */
	public  abstract <X extends Comparable<X>, V> List<V> asList(Map<X, V> mapping);

	/**
	 * Turns a nested map into a 2D list; keys are Comparable so rows and columns can be ordered,
	 * and defaultValue fills any cell with no entry.
	 */
	public  abstract  <X1 extends Comparable<X1>,X2 extends Comparable<X2>, V> List<List<V>>  asArray(Map<X1, Map<X2,V>> mapping, V defaultValue);
	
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
	@Override
	public  abstract List<List<String>> getTreeStructure();

}
