/*
 * Returns either a discrete R1 tree or an output wrapper around it, chosen by comparing the key
 * with OutputTreeSetR1.KEY_SET. Each call builds a fresh wrapper and stores it in a field,
 * replacing the previous call's wrapper.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.set;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.calculator.calculus.set.R1.IOutputTreeDiscreteR1;
import dalnero.lib.jmc.objects.math.set.OutputTreeSetR1;
import dalnero.lib.math.calculator.calculus.set.R1.OutputTreeDiscreteR1;

public class GetTreeNodeField<N extends ITreeNode<Double>>  extends OperatorPair<ITreeDiscreteR1<N>, String, Object> {
	
	private IOutputTreeDiscreteR1<N> out;

	@Override
	public Object transform(ITreeDiscreteR1<N> tree, String key) {
		// The wrapper is built even when the set key returns the raw tree.
		out = new OutputTreeDiscreteR1<N>(tree);
		Object result = null;
		if (key.equals(OutputTreeSetR1.KEY_SET)) {
			result = tree;
		} else {
			result = out;
		}
		return result;
	}

	@Override
	public String getDescription() {
		return "Return the tree representation specified by the key (asArray, grid, set).";
	}

}
