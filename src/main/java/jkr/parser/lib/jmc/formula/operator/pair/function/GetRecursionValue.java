package jkr.parser.lib.jmc.formula.operator.pair.function;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.parser.iLib.math.formula.objects.function.ICodeRecursionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * The operator is used to get the values of a recursive function given the input x. That is
  * to say, given the input x value, the internal intermediate recursion results will be returned
  * back. The expected inputs are an ICodeRecursionX object and the x value. The expected result
  * is a table summarizing all the internal function recursion results. 
  */
public class GetRecursionValue extends OperatorPair<ICodeRecursionX, Object, IAppTable<Object>>{
	
	/**
	  * Get intermediate recursion results of a given recursive function object at the given 
	  * point, notes we don't consider the concrete calculation but only focus on the recursion
	  * results. A single input value is wrapped into a list before evaluation.
	  * 
	 * <br><b>PRE:</b> 1> the method is appropriately invoked, i.e. we don't take into account the
	 * 					   the concrete recursion relation.
	 * 			    2> recursion is not a null pointer and internally is inited.		
	  * 		
	 * <br><b> POST:</b> the intermediate recursion results are ready.
	 * 
	  * @param recursion
	  * @param y
	  * @return
	  */
	@Override
	public IAppTable<Object> transform(ICodeRecursionX recursion, Object y) {
		// A List argument is used as-is, not copied, so the recursion sees the caller's list. Any
		// other value, including null, becomes a one-element list; for example 3 turns into [3].
		List<Object> vy = new ArrayList<Object>(); if (y instanceof List) vy = (List<Object>)y; else vy.add(y);
		// Assumes the recursion returns a table; anything else throws
		// ClassCastException here.
		return recursion.value(vy);
	}

	/**
	  * This method is used to describe the operator's functionality.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Get intrenal calculation results of the code recursion object.";
	}

}
