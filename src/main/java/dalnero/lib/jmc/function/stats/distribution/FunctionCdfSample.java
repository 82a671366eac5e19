package dalnero.lib.jmc.function.stats.distribution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * The function approximates cdf function constructed of a given sample of observations.
 *  
 * @see dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl
 * @see dalnero.lib.math.algebra.matrix.dbl.VectorDbl
 */
public class FunctionCdfSample extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		// get x-values
		List<Double> x = getSortedList(args.get(0));
		// Both lists are sorted ascending, which the single-pass merge below relies on.
		List<Double> bins = getBins(x);
		
		// get cdf
		List<Double> cdf = new ArrayList<>();
		int i = 0;
		int n = x.size();
		Iterator<Double> binIt = bins.iterator();
		// Assumes at least one bin; an empty bin list throws NoSuchElementException.
		Double bin = binIt.next();
		for (double xi : x) {
			++i;
			// Emits one cdf value, i/n, for each bin edge that the running sample reaches or
			// passes. The result has one entry per bin reached, not per sample. For example, with
			// x = [1, 2, 3, 4] and bins [2, 4], the output is [0.5, 1.0].
			if (xi >= bin) {
				cdf.add((xi > bin ? i - 1. : i + 0.) / n);
				boolean xnext = false;
				while (!xnext) {
					if (binIt.hasNext()) {
						bin = binIt.next();
						if (xi < bin)
							xnext = true;
						else
							cdf.add((xi > bin ? i - 1. : i + 0.) / n);
					} else {
						bin = null;
						xnext = true;
					}
				}
			}
			if (bin == null) // end
				break;
		}
		
		// The output type mirrors the input: a vector input gives a VectorDbl, otherwise a List is
		// returned.
		return args.get(0) instanceof IVectorDbl ? new VectorDbl(cdf) : cdf;
	}

	//*******************  usage  **********************//

	@Override
	public String getUsage() {
		return "List / IMatrixDbl CDFSAMPLE(List / IVectorDbl x)";
	}

	@Override
	public String getDescription() {
		return "Return the cdf function constructed from a given sample of observations.";
	}
	
	//*************************************************//

	/////////////////////////////////////////////////////////////
	/////////////////////  private methods  /////////////////////
	/////////////////////////////////////////////////////////////
	
	/**
	 * Return a sorted list of values.
	 * @param x original vector or list
	 */
	private List<Double> getSortedList(Object x) {
		
		// input array
		List<Double> xs = new ArrayList<>();
		if (x instanceof List) {
			for(Number xi : (List<Number>)x)
				xs.add(xi.doubleValue());
		} else if (x instanceof IVectorDbl)
			xs = ((IVectorDbl)x).getVectorDbl();
		
		// sort x
		Collections.sort(xs);
		
		return xs;
	}

	/**
	 * Return a list of bin intervals.<br>
	 * The argument value can be of number or list types.
	 * In the first case, the function uses an equidistant binning with the numer of bins
	 * equal to the argument value.
	 * 
	 * @param x set of x-values
	 * @return list of bins
	 */
	private List<Double> getBins(List<Double> x) {
		if (args.get(1) instanceof Number) { // equidistant
			int n = ((Number)args.get(1)).intValue();
			List<Double> bins = new ArrayList<>();
			double xmin = x.get(0);
			double xmax = x.get(x.size() - 1);
			// Dividing by n + 1 places the n + 1 edges at xmin + i*dx for i from 0 to n, so the
			// last edge falls short of xmax. For example, xmin = 0, xmax = 10 and n = 4 give dx =
			// 2 and edges 0, 2, 4, 6, 8.
			double dx = (xmax - xmin) / (n + 1);
			for (int i = 0; i <= n; ++i) {
				double xi = xmin + dx * i;
				bins.add(xi);
			}
			return bins;
		} else
			return getSortedList(args.get(1));
	}
}
