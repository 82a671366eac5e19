/*
 * Formula function INTERCEPT: runs the inherited slope computation first, which fills xmean and
 * ymean, then returns ymean − xmean·slope. For x=[1,2,3], y=[2,4,6] this gives 4 − 2·2 = 0.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionIntercept extends FunctionSlope{
	
	@Override
	public Number evaluate() throws EvalException {
		Number beta = (Number) super.evaluate();
		
		return ymean - xmean*beta.doubleValue();
	}
	
	@Override
	public String getUsage() {
		return "INTERCEPT(range,range2)";
	}

	@Override
	public String getDescription() {
		return "Returns the intercept coefficient of a simple regression.";
	}
	
	
}
