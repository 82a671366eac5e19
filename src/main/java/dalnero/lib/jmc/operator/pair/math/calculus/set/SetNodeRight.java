package dalnero.lib.jmc.operator.pair.math.calculus.set;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Add a tree node y as a child node of a tree node x.
 */
public class SetNodeRight extends OperatorPair<ITreeNode<Object>, ITreeNode<Object>, ITreeNode<Object>> {

	/**
	 * Mutates x in place and returns it, so further children can be added by chaining.
	 */
	@Override
	public ITreeNode<Object> transform(ITreeNode<Object> x, ITreeNode<Object> y) {
		x.addChild(y);
		return x;
	}

	@Override
	public String getDescription() {
		return "Add a tree node y as a child node of a tree node x.";
	}

}
