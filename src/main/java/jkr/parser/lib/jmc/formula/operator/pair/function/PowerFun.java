/*
 * Builds h(x)=f(x)^g(x). transform wraps f and g in an Fx, and each value call evaluates f and
 * then g at the same x and raises the first to the second with Math.pow.
 */
package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class PowerFun extends OperatorPair<IFunctionX<Object, Double>, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	private static class Fx implements IFunctionX<Object, Double> {
		private IFunctionX<Object, Double> F;
		private IFunctionX<Object, Double> G;
		
		private Fx(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
			this.F = F;
			this.G = G;
		}
		
		public Double value(Object x) {
			Double fx = F.value(x); Double gx = G.value(x);
			// Math.pow rules apply: f(x)=2.0 and g(x)=3.0 give 8.0, a negative base with a
			// non-integer exponent such as -8 and 0.5 gives NaN, and any base raised to 0 gives
			// 1.0.
			Double hx = Math.pow(fx, gx); return hx;
		}
		
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		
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
		return "Construct a new function h = f^g equal to function f to the power of function g.";
	}
	
}
