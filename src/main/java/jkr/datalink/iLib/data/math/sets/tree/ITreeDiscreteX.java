package jkr.datalink.iLib.data.math.sets.tree;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * The ITree interface provides the framework for various types of trees. Class that implement this interface
 * are meant to provide designation of Tree type Objects of potentially any shape and level of complexity.
 * The idea behind Tree structure is to allow for modeling a converging or diverging system in discrete space.
 * It can be imagined as a state-space where points are represented by ITreeNode derivative Objects arrayed
 * in a tree-like structure with changes in periods or stages represented by difference in depth of nodes
 * from the root ITreeNode.
 * Generics serve as means for abstracting characteristics of the system. 
 * Trees are constructed as a hierarchy from the root ITreeNode wherein child and parent ITreeNodes are
 * connected to their respective parents and children, if any. Child ITreeNodes can have more than one
 * parent and parent nodes can feed into more than one child.  
 * In practice, the nodes of the Tree designate state of the system for arbitrary number of periods
 * over the extent of the system.
 * Root ITreeNodes represent the origin of state transitions in the system. Implementation of ITree should
 * feature at least one root ITreeNode. No limit is imposed on number of root ITreeNode.
 * @param <X> domain type
 * @param <N> type of TreeNode
 */
@SuppressWarnings("rawtypes")
public interface ITreeDiscreteX< X, N extends ITreeNode<X> > 
extends ISetDiscreteX<X, N> {

	/**
	 * Key for the period step, the same value that setDt and getDt use.
	 */
	public static final String KEY_DT_PERIOD = "dt";
	
	
	public abstract void setStates(List<X> states);
	
	
	public abstract void setStartPeriod(int startPeriod);
	
	
	public abstract void setDt(double dt);
	
	
	public abstract void setNumberPeriods(int numberPeriods);
	
	
	/**
	 * Sets the links from each node of the given period to its set of child nodes.
	 */
	public abstract void setChildNodes(int period, Map<N, Set<N>> childNodes);
	
	
	public abstract boolean isNumericState();
	
	
	public abstract List<X> getStates();
	
	
	public abstract int getStartPeriod();
	
	
	public abstract int getNumberPeriods();
	
	
	/**
	 * Last period of the tree, read alongside getStartPeriod and getNumberPeriods.
	 */
	public abstract int getLastPeriod();
	
	
	public abstract double getDt();
	
	
	/**
	 * Returns a reference to N node for state and period
	 * @param state
	 * @param period
	 * @return node object
	 */
	public abstract N getNode(X state, int period);
	
	
	/**
	 * Returns a list of nodes for a state and period, where getNode returns a single node.
	 */
	public abstract List<N> getNodeRange(X state, int period);
	
	
	/**
	 * Get all nodes for all periods in the array List. Nodes can be obtained by accessing values for a given key
	 * in the map. N is an alias for an object for defining N class of Objects.
	 * @return List of Nodes obtained from the array List at key taken from periods
	 */
	public abstract Map<Integer, List<N>> getNodes();
	
	
	/**
	 * Get all nodes in period
	 * @param period
	 * @return set of nodes
	 */
	public abstract List<N> getNodes(int period);
	
	
	/**
	 * States of the nodes in one period, where getStates() with no argument returns the whole
	 * state list.
	 */
	public abstract List<X> getStates(int period);
	
	
	/**
	 * localized new N instance
	 * @param state
	 * @param period
	 */
	public abstract N newNodeInstance(X state, int period);
	
	
	/**
	 * Iterator over the terminal nodes of the tree.
	 */
	public abstract Iterator<N> iteratorNodeTerminal();
	
	
	/**
	 * Copy contents of current Tree to the arg Tree object
	 * @param other
	 */
	public abstract <T extends ITreeDiscreteX<X, N>> void copyTo(T other);
	
	
	/**
	 * print string for node logged for given period
	 * @param period
	 * @return string representation of specified node
	 */
	public abstract String toString( N node, int period );
	
	
}
