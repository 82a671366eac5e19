/*
 * Formula function SLOPE: the first argument holds two lists, x and y, and the result is the
 * least-squares slope computed from their means. The means live in protected fields that are reset
 * on every call, so a subclass can read them after calling this evaluate.
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionSlope extends FunctionNumeric {
	
	protected double xmean;
	protected double ymean;
	protected double xymean;
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<List<Object>> xy = (List<List<Object>>) this.args.get(0);
		
		// Any shape other than exactly two lists gives NaN.
		if ( xy.size() != 2 ) {
			return Double.NaN;
		}
		
		// The divisor is the shorter length, and the mean loops run over that many elements
		// of each list.
		int n = Math.min(xy.get(0).size(), xy.get(1).size());
		
		double xxmean = 0;
		xymean = 0; xmean = 0; ymean = 0; 
		// For x=[1,2,3], y=[2,4,6]: xmean 2, xxmean 14/3, ymean 4, xymean 28/3, so the slope is
		// (4/3)/(2/3) = 2.
		for ( Object xi : xy.get(0).subList(0, n) ) {
			xmean += ((Number)xi).doubleValue()/n;
			xxmean += ((Number)xi).doubleValue()*((Number)xi).doubleValue()/n;
		}
		
		for ( Object yj : xy.get(1).subList(0, n) ) {
			ymean += ((Number)yj).doubleValue()/n;
		}
		
		Iterator<Object> it1 = xy.get(0).iterator();
		Iterator<Object> it2 = xy.get(1).iterator();
		
		// Stops at the shorter list, so it sums the same n pairs the mean loops used.
		while ( it1.hasNext() && (it2.hasNext()) ) {
			
			xymean += (((Number)it1.next()).doubleValue()*((Number)it2.next()).doubleValue())/n;
		}
		
		// covariance of x and y divided by variance of x
		return	(xymean - xmean*ymean)/(xxmean - xmean*xmean);
	}

	@Override
	public String getUsage() {
		return "SLOPE(range,range2)";
	}

	@Override
	public String getDescription() {
		return "Returns the slope coefficient of a simple regression.";
	}
	
}
