/*
 * Holds a discrete tree with Double-valued nodes as a calculation's output. It keeps a typed
 * reference to the tree alongside the superclass field, accepts one numeric parameter, and
 * delegates to MapConverter to turn nested or flat maps into functions and lists.
 */
package dalnero.lib.math.calculator.calculus.set.R1;

import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.MapConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.math.calculator.calculus.set.R1.IOutputTreeDiscreteR1;
import dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete;

/**
 * Output of a discrete tree with real-valued states.
 *
 * @param <N> type of tree node
 */
public class OutputTreeDiscreteR1<N extends ITreeNode<Double>> extends OutputTreeDiscrete<Double, N>
		implements IOutputTreeDiscreteR1<N> {

	protected ITreeDiscreteX<Double, N> treeDiscreteR1;

	protected double STATE_INCREMENT = 1E-2;

	public OutputTreeDiscreteR1() {		
		super();
	}

	public OutputTreeDiscreteR1(ITreeDiscreteX<Double, N> treeDiscreteR1) {		
		// Both fields are set to the same tree, and setTreeDiscreteX does the same, so the two
		// references stay in step.
		treeDiscreteX = treeDiscreteR1;
		this.treeDiscreteR1 = treeDiscreteR1;
	}

	@Override
	public void setParameter(String key, Object value) {
		// Only this key is read and any other key is ignored; a null key throws, and a value that
		// is not a Number fails the cast.
		if (key.equals("STATE_INCREMENT")) {
			STATE_INCREMENT = ((Number) value).doubleValue();
		}
	}

	@Override
	public void setTreeDiscreteX(ITreeDiscreteX<Double, N> treeDiscreteR1) {
		super.treeDiscreteX = treeDiscreteR1;
		this.treeDiscreteR1 = treeDiscreteR1;
	}

	@Override
	public IFunctionX<List<Double>, Double> asFunctionR2(Map<Double, Map<Double, Double>> X) {
		return MapConverter.asFunctionR2(X);
	}

	@Override
	public <X extends Comparable<X>, V> List<V> asList(Map<X, V> X) {
		return MapConverter.valuesAsList(X);
	}

	@Override
	public <X1 extends Comparable<X1>, X2 extends Comparable<X2>, V> List<List<V>> asArray(Map<X1, Map<X2, V>> M, V c) {
		return MapConverter.asList(M, c);
	}

}
