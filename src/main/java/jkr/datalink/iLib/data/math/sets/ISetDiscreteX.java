package jkr.datalink.iLib.data.math.sets;

import java.util.List;
import java.util.Set;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * A discrete set stored as a tree of nodes, each holding a value of type X; it is also a
 * java.util.Set of those nodes.
 */
@SuppressWarnings("unchecked")
public interface ISetDiscreteX<X, N extends ISetNode<X>> extends Set<N> {

	public void setId(String id);

	public void setConstraints(List<IConstraintX<X>> constraints);

	public void addConstraint(IConstraintX<X> constraint);

	public void setParameter(String key, Object parameter);

	/**
	 * Creates an empty set of the same kind, starting from the given node.
	 */
	public ISetDiscreteX<X, N> newSetInstance(N node);

	public N newNodeInstance(X value);

	/**
	 * Adds a value to the tree. If the parent value is found, the value is added
	 * into the corresponding leaf containing the parent value. If the parent value
	 * is not found, the value is added at the first level Children
	 */
	public boolean addNode(X value);

	/**
	 * Adds the node under child node of the parent node
	 */
	public boolean add(N node, N parent);

	/**
	 * Adds a value to the tree just as a child of the leaf containing the parent
	 * value
	 */
	public boolean addNode(X value, X parentValue);

	/**
	 * removes all nodes containing the specified value and its corresponding leaf
	 * and child in the set
	 */
	public boolean removeNode(X value);

	/**
	 * removes the specified node and its corresponding leaf and child in the set
	 */
	public boolean remove(N node);

	public void sort();

	/**
	 * Whether value lies in the set; it may depend on the set's constraints as well as its stored
	 * nodes.
	 */
	public boolean belongToSet(X value);

	/**
	 * returns object with the requested key
	 */
	public Object getParameter(String key);

	public String getId();

	/**
	 * Number of nodes held in the set.
	 */
	public int getSize();

	public List<IConstraintX<X>> getConstraints();

	public N getRoot();

	public List<N> getNodeList();
	
	/**
	 * Finds the node holding value.
	 */
	public N getNode(X value);
}
