/*
 * Shared base for the 2D graph functions, holding the parsed argument slots and the helpers
 * subclasses use to tell argument shapes apart. A subclass such as FunctionSet2D calls
 * setParameters first to read the id, argument count and optional trailing parameter map from
 * args, then setData to fill in or compute the ox, oy and oz slots, and finally tests those slots
 * with isList1 and isList2 to choose what to build.
 */
package jkr.parser.lib.jmc.formula.function.graph2d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.function.Function;

public abstract class FunctionGraph2D extends Function {

	protected String id;
	protected Object ox;
	protected Object oy;
	protected Object oz;
	protected int nargs;
	protected Map<String, Object> params;

	//==============================================================================
	protected void setParameters()
	{
		id = (String) args.get(0);
		nargs = args.size();	
		// A trailing map with only String keys is taken as named parameters; params is not reset
		// here, so an earlier call's map remains unless the caller nulls it first.
		if(isParameterArg(args.get(nargs-1)))
		{
			params = (Map<String, Object>) args.get(nargs-1);
		}
	}
	
	//==============================================================================
	protected abstract void setData();
		
	//==============================================================================
	protected List<Double> getDefaultX(int n)
	{
		// Builds 0.0, 1.0, ..., n-1 as default coordinates; n = 3 gives [0.0, 1.0, 2.0], and n <=
		// 0 gives an empty list.
		List<Double> x = new ArrayList<Double>();
		for(int i=0; i<n; i++)
		{
			x.add(i+0.0);
		}
		return x;
	}
		
	//==============================================================================
	protected boolean isList1(Object x)
	{
		// Only the first element is checked, so [1.0, "a"] still counts as a list of numbers,
		// while an empty list does not.
		if(x instanceof List<?> && ((List<?>) x).size() > 0 && ((List<?>) x).get(0) instanceof Number) {
			return true;
		}
		return false;
	}
	
	//==============================================================================
	protected boolean isList2(Object x)
	{
		if(x instanceof List<?>) {
			if(( (List<?>) x).size() == 0) {
				return false;
			} else if ( ((List<?>) x).get(0) instanceof List<?>) {
				return true;
			}
		}
		return false;
	}
	
	//==============================================================================
	protected boolean isParameterArg(Object param)
	{
		// An empty map passes, because the loop never runs and the flag stays true.
		if(param instanceof Map) {
			boolean isParameterArg = true;
			Map<?,?> map = (Map<?,?>) param;
			for(Object key : map.keySet()) {
				isParameterArg = isParameterArg && ((key instanceof String) ? true : false);
			}
			return isParameterArg;
		} else {
			return false;
		}
	}
}
