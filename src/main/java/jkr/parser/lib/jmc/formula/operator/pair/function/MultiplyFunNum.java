/*
 * Builds g(x)=c*f(x). transform wraps f and c in an Fx, and each value call evaluates f at x and
 * scales the result by c.
 */
package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class MultiplyFunNum extends OperatorPair<IFunctionX<Object, Double>, Number, IFunctionX<Object, Double>> {
	
	private static class Fx implements IFunctionX<Object, Double> {
		private Fx(IFunctionX<Object, Double> F, Number c) {
			this.F = F;
			this.c = c;
		}
		
		public Double value(Object x) {
			Double y = F.value(x);
			// This is the same product as MultiplyNumFun; only the argument order of transform
			// differs. For example, c=3 and f(x)=2.5 give 7.5.
			Double z = c.doubleValue() * y;
			return z;
		}
		
		/**
		 * setParameter does nothing, so parameters cannot be passed through the wrapper to f.
		 */
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		
		public Object getParameter(String name) {
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		
		private IFunctionX<Object, Double> F;
		private Number c;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public IFunctionX<Object, Double> transform(IFunctionX<Object, Double> F, Number c) {
		IFunctionX<Object, Double> G = new Fx(F, c);
		return G;
	}

	@Override
	public String getDescription() {
		return "Multiply function by a number.";
	}

}
