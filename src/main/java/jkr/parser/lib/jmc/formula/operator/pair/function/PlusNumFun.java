/*
 * Builds g(x)=c+f(x) for the number-first argument order. transform swaps the operands into Fx(f,
 * c), and value returns c plus f at x on each call.
 */
package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class PlusNumFun extends OperatorPair<Number, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	private static class Fx implements IFunctionX<Object, Double> {
		private Fx(IFunctionX<Object, Double> F, Number c) {
			this.F = F;
			this.c = c;
		}
		
		public Double value(Object x) {
			Double y = F.value(x);
			// Addition commutes, so the result equals PlusFunNum's for the same f and c. For
			// example, c=-1 and f(x)=4.0 give 3.0.
			Double z = c.doubleValue() + y;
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
		return "Add a number to a function.";
	}

}
