package dalnero.lib.math.calculus.set.node.tree;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.lib.math.calculus.set.node.SetNode;

/**
 * 
 * Minimal implementation of a node
 * of type x in an unordered tree enumeration
 * The node has two {@link #getChildren()}
 * and {@link #getParents()} methods for indicating
 * the father and children nodes, and a {@link #getPeriod()}
 * method for indicating the index of the enumeration
 * 
 * The implementation extends {@link ISetNode} and therefore
 * also includes methods such {@link #isTerminal()} to revise the
 * termination status of the node 
 * 
 *
 */
public class TreeNode<X> extends SetNode<X>
	implements ITreeNode<X> {

	//-----------------------------------------------------
	// FIELDS
	//-----------------------------------------------------

	/**
	 * the parents
	 */
	@BrowsedObject
	protected Set<ITreeNode<X>> parents;

	/**
	 * the children
	 */
	@BrowsedObject
	protected Set<ITreeNode<X>> children;

	/**
	 * the period at which the node occurs (=0 for root)
	 */
	protected int period;
	
	//-----------------------------------------------------
	// CONSTRUCTORS
	//-----------------------------------------------------

	/**
	 * Creates an instance
	 */
	public TreeNode() {
		super();
		period = 0;
		children = new LinkedHashSet<>();
		parents = new LinkedHashSet<>();
	}
	
	/**
	 * Creates an instance 
	 * 
	 * @param prev the previous node (=null for root)
	 * @param period the period of the node
	 */
	public TreeNode(ITreeNode<X> prev, int period) {
		super(prev);
		this.period = period;
		children = new LinkedHashSet<>();
		parents = new LinkedHashSet<>();
	}

	//-----------------------------------------------------
	// methods
	//-----------------------------------------------------

	@Override
	public void setPeriod(int period) {
		this.period = period;
		// Each child is set to this period plus one, and that repeats down the whole subtree.
		if(children != null)
			for(ITreeNode<X> child : children) {
				child.setPeriod(period+1);
			}
	}

	@Override
	public <N extends ITreeNode<X>> void addParent(N parent) {
		// The contains check ends the mutual call with addChild: each side adds the link once,
		// then the other side finds it present and stops.
		if(!parents.contains(parent)) {
			parents.add(parent);
			parent.addChild(this);
		}
	}

	@Override
	public <N extends ITreeNode<X>> void setParents(List<N> _parents) {
		for(N _parent : _parents) {
			addParent(_parent);
		}
	}

	@Override
	public <N extends ITreeNode<X>> void addChild(N child) {
		// This mirrors addParent. Without the check, addChild and addParent would call each other
		// without end.
		if(!children.contains(child)) {
			children.add(child);
			child.addParent(this);
		}
	}

	@Override
	public <N extends ITreeNode<X>> void setChildren(List<N> _children) {
		for(N _child : _children) {
			addChild(_child);
		}
	}

	@Override
	public <N extends ITreeNode<X>> Set<N> getChildren() {
		// The raw cast only changes the static type. The caller must ask for a node type the set
		// really holds, or a ClassCastException surfaces later on use.
		return (Set<N>) (Set) children;
	}

	@Override
	public <N extends ITreeNode<X>> Set<N> getParents() {
		return (Set<N>) (Set) parents;
	}

	@Override
	public int getPeriod() {
		return period;
	}

	@Override
	public boolean isEmptyPath(int period) {
		// A node at the asked period counts as a non-empty path. A terminal node at any other
		// period counts as empty.
		if(this.period == period) return false;
		if(children == null) return true;
		Iterator<ITreeNode<X>> iterator = children.iterator();
		while(iterator.hasNext()) {
			ITreeNode<X> child = iterator.next();
			if(!child.isEmptyPath(period)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isTerminal() {
		if (children != null && children.size() != 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int compareTo(ISetNode<X> _node) {
		// Throws ClassCastException if the argument is not an ITreeNode. Nodes are ordered by
		// period first, and ties fall back to the SetNode ordering.
		int _period = ((ITreeNode<X>) _node).getPeriod();
		return (period < _period) ? -1 : (
			   (period > _period) ? 1 : super.compareTo(_node)
			   );
	}

	@Override
	public String toString() {
		String str =
				new StringBuilder()
					.append("{")
					.append(index)
					.append(": x=(")
					.append(isUndefined(x)? "" : FormatUtils.format(x))
					.append("); ")
					.append("t=")
					.append(period)
					.append("}")
					.toString();
		return(str);
	}

}
