/*
 * CIR parameter estimator. Its volatility is the standard deviation of demeaned rate changes, each
 * divided by the square root of the rate level. The same scaled changes feed the rolling
 * volatility series.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.parameter;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

public class CalculatorParameterCIR<N extends IStateShortRate>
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

	private List<Double> diff(List<Double> y) 
	{		
		List<Double> dy = mtrxCalculator.diff_x(y);
		Double avdy = statsCalculator.mean_x(dy);
		dy = mtrxCalculator.linsum_x(1., dy, -avdy);
		List<Double> sqry = mtrxCalculator.dotPower_xc(y, 1/2.);
		// Dividing by sqrt(y) removes the CIR level dependence of the diffusion term before the
		// standard deviation is taken.
		dy = mtrxCalculator.dotDivision_cxy(1., dy, sqry);
		return dy;
	}
	
	
}
