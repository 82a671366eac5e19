/*
 * Registers pair operators for tree structures: get reads from a tree node or a one-dimensional
 * discrete tree by a String key, and setL and setR link one tree node to another. The three
 * operator classes are created, given their operand pairings, then stored in the library under
 * their own symbols.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.library;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.SetLeftClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.SetRightClass;
import jkr.parser.lib.jmc.formula.operator.pair.library.LibraryOperatorPair;

import dalnero.lib.jmc.operator.pair.math.calculus.set.GetNodeValue;
import dalnero.lib.jmc.operator.pair.math.calculus.set.GetTreeNodeField;
import dalnero.lib.jmc.operator.pair.math.calculus.set.SetNodeLeft;
import dalnero.lib.jmc.operator.pair.math.calculus.set.SetNodeRight;

public class LibraryOperatorPairSet extends LibraryOperatorPair{
	protected IOperatorPairClass      get;
	protected IOperatorPairClass      setL;
	protected IOperatorPairClass      setR;

	@Override
	protected void registerOperators() {
		get    = new GetClass();
		setL   = new SetLeftClass();
		setR   = new SetRightClass();

		// Both get pairings take a String on the right and differ only in the type of the left
		// operand.
		get.addOperator(ITreeNode.class       ,String.class,new GetNodeValue());
		get.addOperator(ITreeDiscreteR1.class ,String.class,new GetTreeNodeField<>());
		// setL and setR each take exactly one pairing, with an ITreeNode on both sides.
		setL.addOperator(ITreeNode.class  , ITreeNode.class ,new SetNodeLeft());
		setR.addOperator(ITreeNode.class  , ITreeNode.class ,new SetNodeRight());

		//register operators
		library.put(get.getSymbol() , get  );
		library.put(setL.getSymbol(), setL );
		library.put(setR.getSymbol(), setR );
	}

}
