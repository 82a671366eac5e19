/*
 * Vasicek parameter estimator. Volatility is the standard deviation of demeaned first differences
 * of the rates. Drift is a single theta taken from the term structure's end-point slope plus a
 * volatility term, applied to every tenor.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

public class CalculatorParameterVasicek<N extends IStateShortRate>
	extends CalculatorParameterSRM<N> {

	@Override
	protected void volatility(List<Double> y, Map<Double,Double> termStructure) 
	{
		List<Double> dy = diff(y);
		volatility = statsCalculator.stdev_x(dy);
	}

	@Override
	protected void volatilitySeries(List<Double> y, Map<Double,Double> termStructure) 
	{
		List<Double> dy = diff(y);
		volatilitySeries = sigma(dy, nmin);
	}
	
	@Override
	protected void drift(List<Double> y, Map<Double,Double> termStructure) 
	{
		//. average slope of the term structure between its first and last tenor
		List<Double> periods = new ArrayList<Double>(termStructure.keySet());
		Double t0 = periods.get(0);
		// Tenors are taken in the map's iteration order, so first and last are the term structure
		// ends only if the map is ordered by tenor; an empty map throws here.
		Double T = periods.get(periods.size() - 1);
		Double y0 = termStructure.get(t0);
		Double yT = termStructure.get(T);
		//. theta = 2 * (R(T) - R(t0)) / T + sigma * sigma * T / 3
		Double theta = yT == null ? null 
				: 2 * (yT - y0) / T + volatility * volatility * T / 3.;
		//. parallel shift
		for (Double t : termStructure.keySet())	
			drift.put(t, theta);
	}

	protected List<Double> diff(List<Double> y) 
	{		
		List<Double> dy = mtrxCalculator.diff_x(y);
		Double avdy = statsCalculator.mean_x(dy);
		dy = mtrxCalculator.linsum_x(1., dy, -avdy);
		return dy;
	}
	
}
