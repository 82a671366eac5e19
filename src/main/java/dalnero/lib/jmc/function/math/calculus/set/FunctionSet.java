/*
 * Creates a generic discrete set for the formula language from an id and a list of elements.
 * FactorySetDiscreteX populates a set rooted at a new SetNode.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.factory.IFactorySetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.calculus.set.SetDiscreteX;
import dalnero.lib.math.calculus.set.factory.FactorySetDiscreteX;
import dalnero.lib.math.calculus.set.node.SetNode;

/**
 * X is the element type and N the node type; the cast of the SetNode root to N is unchecked.
 */
public class FunctionSet<X,N extends ISetNode<X>> extends Function {
	
	private IFactorySetDiscreteX<X,N> factorySetDiscreteX;
	
	/**
	 * Constructor
	 */
	public FunctionSet() {
		this.factorySetDiscreteX = new FactorySetDiscreteX<X,N>();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// The id is expected as a String at index 0 and the elements as a List at index 1; other
		// types fail the casts.
		String id = (String) args.get(0);
		List<X> elms = (List<X>) args.get(1);
		ISetDiscreteX<X,N> setDiscreteX = new SetDiscreteX<X,N>((N) new SetNode<X>());
		setDiscreteX.setId(id);
		// The set is given its id before the factory fills it from elms.
		this.factorySetDiscreteX.buildSet(setDiscreteX, elms);
		return setDiscreteX;
	}

	@Override
	public String getUsage() {
		return "SET(String id, List elements)";
	}

	@Override
	public String getDescription() {
		return "Generate a generic simple set object witha given list of elements.";
	}

}
