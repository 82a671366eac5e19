/*
 * Formula function MEDIAN: copies the Number arguments as doubles into a new list and sorts it. It
 * returns the middle element for an odd count, or the mean of the two middle elements for an even
 * count.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionMedian extends FunctionNumeric {
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<Double> fv = new ArrayList<>();
		
		for ( Object vi : this.args ) {
			fv.add(((Number)vi).doubleValue());
		}
		
		Collections.sort(fv);
		
		int n = fv.size();
		int half = n/2;
		
		// n differs from half*2 only when n is odd: [3,1,2] gives 2, and [4,1,3,2] gives (2+3)/2 =
		// 2.5.
		if ( n != half*2 ) {
			return fv.get(half);
		}
		
		return (fv.get(half - 1) + fv.get(half))/2;
	}

	@Override
	public String getUsage() {
		return "MEDIAN(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Returns the median (value in the middle) of its arguments.";
	}

}
