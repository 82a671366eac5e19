/*
 * Keeps a symbolic Rn function through a getter and setter, and separately wraps a one-dimensional
 * distribution as a function object. The wrapper ignores its argument: each value call returns a
 * new draw from the distribution, so two calls with the same x generally differ. Calling
 * addRandomFunctionToLib again replaces the earlier wrapper.
 */
package dalnero.lib.stats.symbolic.rv;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

public class SymbolicRandomFunctionRn {

	private static class DistributionRandomFunction implements IFunctionX<Double,Double>{

		private IDistributionR1 distrStandard;
		
		public DistributionRandomFunction(IDistributionR1 distrStandard){
			this.distrStandard = distrStandard;
		}
		
		@Override
		public void setParameter(String key, Object o) throws ClassCastException {
		}

		@Override
		public Object getParameter(String key) {
			// Reports input dimension 1 for the "xdim" key and null for any other key.
			return key.equals("xdim") ? 1 : null;
		}

		@Override
		public Double value(Double x) {
			return distrStandard.next();
		}

	}

	private ISymbolicFunctionRn symbolicFunctionRn;

	private DistributionRandomFunction distrRandomFunction;
	
	public ISymbolicFunctionRn getSymbolicFunctionRn() {
		return symbolicFunctionRn;
	}

	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunctionRn) {
		this.symbolicFunctionRn = symbolicFunctionRn;
	}

	public void addRandomFunctionToLib(IDistributionR1 distrStandard) {
		this.distrRandomFunction = new DistributionRandomFunction(distrStandard);
	}
	
}
