/*
 * Output object for a backward recursion result, looked up by the keys "values" and "actions".
 * Each lookup reads the recursion's tree set, value mapping and action mapping before choosing by
 * key.
 */
package dalnero.lib.jmc.objects.math.set.calc;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.calculator.calculus.set.IBackwardRecursionX;

public class OutputBackwardRecursionX extends OutputObject {
	
	private IBackwardRecursionX backwardRecursionX;
	
	public OutputBackwardRecursionX(IBackwardRecursionX backwardRecursionX) {
		this.backwardRecursionX = backwardRecursionX;
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		// The unchecked cast assumes the tree set holds ITreeNode<Double> nodes. Generics are
		// erased, so a mismatch is not caught at this point.
		ITreeDiscreteR1<ITreeNode<Double>> set = (ITreeDiscreteR1<ITreeNode<Double>>)backwardRecursionX.getTreeSetDiscreteX();
		backwardRecursionX.getValueMapping();
		backwardRecursionX.getActionMapping();
		
		if(key.equals("values")) {
			List<List<Double>> values = null; 
			return values;
		}
		else if(key.equals("actions")) {
			List<List<Double>> actions = null;
			return actions;
		}
		else {
			return null;
		}
		
	
	}
}
