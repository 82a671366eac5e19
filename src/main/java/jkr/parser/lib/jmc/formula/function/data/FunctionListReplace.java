/*
 * Replaces in place each element equal to the second argument with the third, descending into
 * nested lists, and returns the same list object it was given.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Replace the element xFrom into xTo in an array
 * 
 *
 */
public class FunctionListReplace extends Function {
	

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		List<Object> data = (List<Object>)args.get(0);
		Object xFrom = args.get(1);
		Object xTo = args.get(2);
		replaceElements(data,xFrom,xTo);
		return data;
	}

	
	@Override
	public String getUsage() {
		return "List<Object> LISTREPLACE(List<Object> data, Object xFrom, Object xTo)";
	}
	

	@Override
	public String getDescription() {
		return "Replace each xFrom object into xTo object in a given list";
	}


	@SuppressWarnings("unchecked")
	private void replaceElements(List<Object> data, Object xFrom, Object xTo) {
		int i = 0;
		
		for(Object xi : data){
			if(xi instanceof List){
				replaceElements((List<Object>)xi, xFrom, xTo);
			} else if (xi == null ? xFrom == null : xi.equals(xFrom)){
				data.set(i,xTo);
			}
			i++;
		}
	}

	
}
