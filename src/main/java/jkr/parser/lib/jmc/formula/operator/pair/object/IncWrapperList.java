/*
 * Appends the right operand to the wrapper's list value and returns that same wrapper object.
 */
package jkr.parser.lib.jmc.formula.operator.pair.object;

import java.util.List;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Increase a given IObjectWrapper (a list) by adding a value.
 * 
 *
 */
public class IncWrapperList extends OperatorPair<IWrapperObject,List<Object>,IWrapperObject>{

	@Override
	public IWrapperObject transform(IWrapperObject x, List<Object> y) {
		
		Object v=x.getValue();
		// y goes in as a single element, not its contents: [1] with y=[2,3] becomes [1,[2,3]]. A
		// value that is not a List is left unchanged.
		if (v instanceof List){
			((List)v).add(y);
		}
		return x;
	}

	@Override
	public String getDescription() {
		return "Get the value of a wrapper object. If the value is a list, add y to the list. Return the wrapper object back.";
	}

}
