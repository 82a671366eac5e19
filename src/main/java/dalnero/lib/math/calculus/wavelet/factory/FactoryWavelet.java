/*
 * Builds a weighted combination of wavelet functions from a map of function to weight. The factory
 * wraps the map in an inner function object. Its value is the weighted average of the member
 * functions' values. Its name joins "name*weight" terms with "+". Both the name and the sum follow
 * the map's key-set iteration order.
 */
package dalnero.lib.math.calculus.wavelet.factory;

import java.util.Map;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.calculus.wavelet.factory.IFactoryWavelet;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class FactoryWavelet.
 */
public class FactoryWavelet implements IFactoryWavelet {
	
	/**
	 * The Class WaveletLinSum.
	 */
	protected class WaveletLinSum implements IWavFunction {
		
		/** The name. */
		private String name;

		/** The functions. */
		private Map<IWavFunction, Double> functions;

		/**
		 * Instantiates a new wavelet lin sum.
		 *
		 * @param functions the functions
		 */
		WaveletLinSum(Map<IWavFunction, Double> functions) {
			// The map is stored by reference, so later changes to it affect value(). The name is
			// built once here and does not see those changes.
			this.functions = functions;
			this.name = "";
			int i = 0;
			for (IWavFunction fi : functions.keySet()) {
				double wi = functions.get(fi);
				// The counter only suppresses the "+" before the first term. Each term is the
				// function's name, "*", then the weight as formatted by FormatUtils.
				this.name = this.name + (i == 0 ? "" : "+") + 
						fi.getWavFunctionName() + "*" + FormatUtils.format(wi);
				i++;
			}
		}

		/* (non-Javadoc)
		 * @see dalnero.iLib.math.calculus.wavelet.function.IWavFunction#value(java.lang.Double)
		 */
		@Override
		public Double value(Double x) {
			// The first pass sums the weights so the second pass can normalise by them. Example:
			// weights 2 and 1 with function values 3 and 6 give w=3 and v=2*3/3+1*6/3=4. Weights
			// summing to zero give infinite or NaN results.
			double w = 0;
			for (IWavFunction Fi : this.functions.keySet()) {
				double wi = this.functions.get(Fi);
				w += wi;
			}
			double v = 0;
			for (IWavFunction Fi : this.functions.keySet()) {
				double wi = this.functions.get(Fi);
				v += wi * Fi.value(x) / w;
			}
			return v;
		}

		/* (non-Javadoc)
		 * @see dalnero.iLib.math.calculus.wavelet.function.IWavFunction#setParameter(java.lang.String, java.lang.Object)
		 */
		@Override
		public void setParameter(String name, Object value)
				throws ClassCastException {
		}

		/* (non-Javadoc)
		 * @see dalnero.iLib.math.calculus.wavelet.function.IWavFunction#getParameter(java.lang.String)
		 */
		@Override
		public Object getParameter(String name) {
			// Reports a one-dimensional argument for "xdim" and null for any other name. A null
			// name throws here.
			return (name.equals("xdim") ? 1 : null);
		}

		/* (non-Javadoc)
		 * @see dalnero.iLib.math.calculus.wavelet.function.IWavFunction#getWavFunctionName()
		 */
		@Override
		public String getWavFunctionName() {
			return this.name;
		}
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.factory.IFactoryWavelet#getWaveletLinsum(java.util.Map)
	 */
	@Override
	public IWavFunction getWaveletLinsum(Map<IWavFunction, Double> functions) {
		// Each call returns a new, independent wrapper over the given map.
		return new FactoryWavelet.WaveletLinSum(functions);
	}
	
}
