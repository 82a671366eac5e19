/*
 * Builds a one-dimensional discrete tree from formula arguments: an id, a list of initial states,
 * a state transform, a period count and an optional parameter map. A fresh root node is wrapped in
 * a new tree, and the tree's id, states and number of periods are set. The tree is then handed to
 * the factory, first to take the parameters and then to build the set with the transform. The
 * built tree is returned. The factory is created once per function instance and reused by every
 * evaluation.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.factory.tree.IFactoryTreeDiscreteR1;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.calculus.set.factory.tree.FactoryTreeDiscreteR1;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;
import dalnero.lib.math.calculus.set.tree.TreeDiscreteR1;

public class FunctionTreeR1 extends Function{

	
	/**
	 * {@link IFactoryTreeDiscreteR1 Factory} for one-dimensional tree sets.
	 */
	private IFactoryTreeDiscreteR1<ITreeNode<Double>> factoryTreeDiscreteR1;

	
	public FunctionTreeR1() {
		this.factoryTreeDiscreteR1 = new FactoryTreeDiscreteR1<>();
	}

	@Override
	public Object evaluate() throws EvalException {

		String id = (String) args.get(0);
		List<Double> initialStates = (List<Double>) args.get(1);
		IFunctionX<List<Double>, List<Double>> xTrnsform = (IFunctionX<List<Double>, List<Double>>) args.get(2);
		// Any Number is accepted for the period count, and a fractional value is truncated, so 3.7
		// becomes 3.
		int T = ((Number) args.get(3)).intValue();
		// A fifth argument, when present, must be a map; otherwise an empty insertion-ordered map
		// is passed, so the factory never receives null.
		Map<String, Object> params = (args.size()>4)? (Map<String, Object>)args.get(4): new LinkedHashMap<>();
		
		
		ITreeNode<Double> root = new TreeNode<>();
		ITreeDiscreteR1<ITreeNode<Double>> treeR1 = new TreeDiscreteR1<>(root);
		treeR1.setId(id);
		treeR1.setStates(initialStates);
		treeR1.setNumberPeriods(T);
		// Parameters are set before buildSet runs, on a tree whose id, states and period count are
		// already in place.
		this.factoryTreeDiscreteR1.setParameters(treeR1, params);
		this.factoryTreeDiscreteR1.buildSet(treeR1, xTrnsform);
		
		return treeR1;
	}

	
	@Override
	public String getUsage() {
		return "TREER1(List<Double> initialStates, IVariableFuctionX<Double, List<Double>> stateTransform, int T, double stateDelta);";
	}

	@Override
	public String getDescription() {
		return "Create  new tree set of node";
	}

}
