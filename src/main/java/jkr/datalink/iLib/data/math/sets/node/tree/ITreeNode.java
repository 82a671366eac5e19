package jkr.datalink.iLib.data.math.sets.node.tree;

import java.util.List;
import java.util.Set;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * Set node that also has a period and links to any number of parents and children.
 */
public interface ITreeNode<X> extends ISetNode<X> {

	/**
	 * These string keys name the data, state, parents and children parts of a node.
	 */
	public static final String KEY_DATA = "data";
	public static final String KEY_STATE = "state";
	public static final String KEY_PARENTS = "parents";
	public static final String KEY_CHILDREN = "children";
	
	/**
	 * Set the period with which this node is associated
	 * @param period
	 */
	public void setPeriod(int period);
	
	
	/**
	 * The child type is chosen per call, so any node type with the same state type X can be
	 * linked.
	 */
	public <N extends ITreeNode<X>> void addChild(N child);
	
	
	public <N extends ITreeNode<X>> void setChildren(List<N> children);
	
	
	public <N extends ITreeNode<X>> void addParent(N parent);
	
	
	public <N extends ITreeNode<X>> void setParents(List<N> parents);

	
	/**
	 * Obtain the period with which this node is associated
	 * @return period
	 */
	public int getPeriod();
	
	
	/**
	 * Returns sets, so each child or parent is held at most once even though the setters take
	 * lists.
	 */
	public <N extends ITreeNode<X>> Set<N> getChildren();
	
	
	public <N extends ITreeNode<X>> Set<N> getParents(); 
	
	
	/**
	 * Gets whether this node represents a terminal state
	 * @return boolean state whether node is the terminal state
	 */
	public boolean isTerminal();
	
	
	/**
	 * Checks whether the path from this node to the given end period is empty
	 * @param endPeriod
	 */
	public boolean isEmptyPath(int endPeriod);
	
}
