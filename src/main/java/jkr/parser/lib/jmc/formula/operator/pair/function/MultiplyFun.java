/*
 * Builds h(x)=f(x)*g(x) as a wrapper that keeps both functions by reference. transform only pairs
 * them, and value evaluates f and then g at the same x and multiplies the results.
 */
package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class MultiplyFun extends OperatorPair<IFunctionX<Object, Double>, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	private static class Fx implements IFunctionX<Object, Double> {
		private IFunctionX<Object, Double> F;
		private IFunctionX<Object, Double> G;
		
		private Fx(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
			this.F = F;
			this.G = G;
		}
		
		public Double value(Object x) {
			Double fx = F.value(x); Double gx = G.value(x);
			Double hx = fx * gx; return hx;
		}
		
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		
		/**
		 * Only f's "xdim" is reported and g's is never consulted, so f and g are expected to
		 * accept the same x.
		 */
		public Object getParameter(String name) {
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public IFunctionX<Object, Double> transform(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
		IFunctionX<Object, Double> H = new Fx(F, G);
		return H;
	}

	@Override
	public String getDescription() {
		return "Multiply two functions.";
	}

}
