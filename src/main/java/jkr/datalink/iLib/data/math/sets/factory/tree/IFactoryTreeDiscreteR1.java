/*
 * Contract for factories that configure and populate a tree over double states: setParameters
 * applies a keyed parameter map to a given tree, and buildSet fills it using a function from lists
 * of doubles to lists of doubles as the constraint on states.
 */
package jkr.datalink.iLib.data.math.sets.factory.tree;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;

public interface IFactoryTreeDiscreteR1<N extends ITreeNode<Double>> extends IFactoryTreeDiscreteX<Double, N> {

	public static final String KEY_STATE_INCREMENT = "STATE_INCREMENT";
	
	
	public abstract void setParameters(
			ITreeDiscreteR1<N> tree, 
			Map<String, Object> parameters);
	
	
	public void buildSet(ITreeDiscreteR1<N> tree, IFunctionX<List<Double>, List<Double>> constraintOnStates);
	
}
