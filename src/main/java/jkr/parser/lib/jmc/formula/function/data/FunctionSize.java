/*
 * Formula function that gives the size of its first argument: the entry count of a map, or for a
 * list the size at a nesting depth given by an optional second argument (0 by default), reached by
 * stepping into first elements; any other value gives -1.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * {@literal Retrieves the size/length of the given object.} 
 *
 */
public class  FunctionSize extends  Function {

	/** {@inheritDoc} */
	@Override
	public Object evaluate() throws EvalException {
		Object x0 = this.args.get(0);
		int i = 0;
		if(this.args.size()>=2)
			i = ((Number)this.args.get(1)).intValue();
		if(x0 instanceof List<?>){
			return getListSize(x0, i, 0);
		}
		else if(x0 instanceof Map<?, ?>){
			return ((Map<?, ?>)x0).size();
		}
		else{
			return -1;
		}
	}

	@SuppressWarnings("unchecked")
	private int getListSize(Object x, int i, int level){
		if(x instanceof List<?>){
			// size of the nesting level i, descending through the first elements
			if (i<=level){
				return ((List<Object>)x).size();
			}
			else{
				// Example: for [[1,2,3],[4]] with depth 1, the outer list is passed over and
				// [1,2,3] gives 3; an empty list met on the way gives -1.
				return ((List<Object>)x).size()==0?-1:getListSize(((List<Object>)x).get(0), i, level+1);
			}
		}
		else{
			return -1;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public String getUsage() {
		return "SIZE(List keys, List values)";
	}

	/** {@inheritDoc} */
	@Override
	public String getDescription() {
		return "Returns the size of a given object.";
	}
}
