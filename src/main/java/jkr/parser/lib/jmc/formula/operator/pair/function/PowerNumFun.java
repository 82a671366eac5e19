/*
 * Builds g(x)=c^f(x), an exponential in f. transform takes c first and stores it with f in an Fx,
 * and value uses c as the base and f at x as the exponent.
 */
package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class PowerNumFun extends OperatorPair<Number, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {

	private static class Fx implements IFunctionX<Object, Double> {
		private Fx(IFunctionX<Object, Double> F, Number c) {
			this.F = F;
			this.c = c;
		}
		
		public Double value(Object x) {
			Double y = F.value(x);
			// Base and exponent are the reverse of PowerFunNum. For example, c=2 and f(x)=3.0 give
			// 8.0, and c=0 with a negative f(x) gives Infinity.
			Double z = Math.pow(c.doubleValue(), y);
			return z;
		}
		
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
	public IFunctionX<Object, Double> transform(Number c, IFunctionX<Object, Double> F) {
		IFunctionX<Object, Double> G = new Fx(F, c);
		return G;
	}

	@Override
	public String getDescription() {
		return "Construct the function g which is a number c taken to the power of function f: g = c^f.";
	}

}
