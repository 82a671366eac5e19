/*
 * Formula function SUMPRODUCT: the first argument holds two lists, and the result is the sum of
 * their pairwise products up to the end of the shorter list. Anything but exactly two lists gives
 * NaN.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionSumProduct extends FunctionNumeric {
	
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<List<Object>> xy = (List<List<Object>>) this.args.get(0);
		
		if ( xy.size() != 2 ) {
			return Double.NaN;
		}
		
		double xysum = 0;
		
		Iterator<Object> it1 = xy.get(0).iterator();
		Iterator<Object> it2 = xy.get(1).iterator();
		
		// [1,2,3] with [4,5] gives 1·4 + 2·5 = 14; the unpaired 3 is ignored.
		while ( it1.hasNext() && (it2.hasNext()) ) {
			
			xysum += ((Number)it1.next()).doubleValue()*((Number)it2.next()).doubleValue();
		}
		
		return	xysum;
	}

	@Override
	public String getUsage() {
		return "SUMPRODUCT(range,range2)";
	}

	@Override
	public String getDescription() {
		return "Returns the sum(xi*yi), where {xi} and {yi} are two range parameters.";
	}

}
