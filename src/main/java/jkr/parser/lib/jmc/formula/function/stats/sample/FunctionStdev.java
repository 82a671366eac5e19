/*
 * Formula function STDEV with three paths. A list first argument with a Number second gives
 * moving-window standard deviations, and a list alone gives one sample standard deviation.
 * Otherwise the arguments themselves form the sample. Each variance is mean of squares minus
 * squared mean, scaled by n/(n−1).
 */
package jkr.parser.lib.jmc.formula.function.stats.sample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionStdev extends FunctionNumeric {

	@Override
	public Object evaluate() throws EvalException {
		if ( this.args.get(0) instanceof List ) {
			if ( this.args.size() >= 2 && (this.args.get(1) instanceof Number) ) {
				int T = ((Number)this.args.get(1)).intValue();
				return stdev((List<Number>) this.args.get(0), T);
			} else {
				return stdev((List<Number>) this.args.get(0));
			}
		} else {
			double mean = 0;
			double s2 = 0;

			int n = this.args.size();
			for ( Object vi : this.args ) {

				double fi = ((Number)vi).doubleValue();

				mean += fi/n;
				s2	 += fi*fi/n;
			}

			// For [2,4,6]: mean 4, s2 56/3, (56/3 − 16)·3/2 = 4, so the result is 2.
			double var = (s2 - mean*mean)*n/(n-1);

			return Math.sqrt(var);
		}
	}

	@Override
	public String getUsage() {
		return "STDEV(value1,value2,...)";
	}

	@Override
	public String getDescription() {
		return "Returns the standard deviation in a set of values.";
	}

	private double stdev(List<Number> vx) {
		double mean = 0;
		double s2 = 0;

		int n = vx.size();

		for ( Number xi : vx ) {
			double fi = xi.doubleValue();
			mean += fi/n;
			s2	 += fi*fi/n;
		}

		double var = (s2 - mean*mean)*n/(n-1);

		return Math.sqrt(var);
	}

	/**
	 * Returns vx.size() − T values, where entry k covers elements k+1..k+T. [1,2,3,4] with T=2
	 * gives sqrt(0.5) for {2,3} and again for {3,4}.
	 */
	private List<Number> stdev( List<Number> vx, int T) {

		List<Number> _vx = new ArrayList<>();

		double mean = 0;
		double s2 = 0;

		int i = 0;
		double _fi = 0;	// oldest value in the moving window

		Iterator<Number> vxIter = vx.iterator();
		for ( Number xi : vx ) {

			double fi = xi.doubleValue();
			mean += fi/T;
			s2	 += fi*fi/T;

			if ( i == 0 ) {
				Number _xi = vxIter.next();
				_fi = _xi.doubleValue();
			}

			// From i=T on, one element leaves as each new one enters, keeping the sums over
			// exactly T values before a result is added.
			if ( i >= T ) {

				mean -= _fi/T;
				s2   -= _fi*_fi/T;

				double var = (s2 - mean*mean)*T/(T-1);

				_vx.add(Math.sqrt(var));

				Number _xi = vxIter.next();
				_fi = _xi.doubleValue();
			}

			i++;
		}

		return _vx;
	}
}
