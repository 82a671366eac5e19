package dalnero.lib.jmc.operator.pair.math.calculus.set;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Add a tree node y as a parent node of a tree node x.
 */
public class SetNodeLeft extends OperatorPair<ITreeNode<Object>, ITreeNode<Object>, ITreeNode<Object>> {

	/**
	 * Mutates x in place and returns it, so calls can be chained on the same node.
	 */
	@Override
	public ITreeNode<Object> transform(ITreeNode<Object> x, ITreeNode<Object> y) {
		x.addParent(y);
		return x;
	}

	@Override
	public String getDescription() {
		return "Add a tree node y as a parent node of a tree node x.";
	}

}
