/*
 * Formula function MEANDEV: sums in float the Number arguments and their squares, each term
 * divided by n, and returns mean of squares minus squared mean. That is the variance with divisor
 * n; [1,2,3] gives 14/3 − 4 ≈ 0.667.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionMeandev extends FunctionNumeric{
	
	@Override
	public Object evaluate() throws EvalException {
		float mean = 0;
		float s2 = 0;
		
		int n = this.args.size();
		for ( Object vi : this.args ) {
			
			double fi = ((Number)vi).doubleValue();
			
			mean += fi/n;
			s2	 += fi*fi/n;
		}
		
		return new Float(s2 - mean*mean);
	}

	@Override
	public String getUsage() {
		return "MEANDEV(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Returns the average absolute deviation in a set of values.";
	}

}
