/*
 * Turns a curried function, one that maps x to a function of y, into a two-variable function.
 * evaluate wraps the first argument in a CompositeFunction. Its value(x, y) first calls the outer
 * function with x and then calls the returned function with y.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.function.IFunctionXY;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

@SuppressWarnings("rawtypes")
public class FunctionFXFY<X, Y, V> extends Function {

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		// f(x), x - argument
		IFunctionX<X, IFunctionX<Y, V>> functionLeft = (IFunctionX) args.get(0);
		CompositeFunction<X, Y, V> functionXY = new CompositeFunction<X, Y, V>(functionLeft);
		
		return functionXY;
	}

	@Override
	public String getUsage() {
		return "IFunctionXY<X, Y, V> FXFY(IFunctionX<X, IFunctionX<Y, V>> f);";
	}

	@Override
	public String getDescription() {
		return "Return function of (x, y) variables generated as a composition of two functions of one variable.";
	}

	/**
	 * Holds only the outer function. Parameters are not stored, so setParameter does nothing and
	 * getParameter returns null for every name.
	 */
	private static class CompositeFunction<X, Y, V> implements IFunctionXY<X, Y, V> {

		private IFunctionX<X, IFunctionX<Y, V>> functionLeft;

		private CompositeFunction(IFunctionX<X, IFunctionX<Y, V>> functionLeft) {
			this.functionLeft = functionLeft;
		}

		@Override
		public V value(X x, Y y) {
			// For example, if functionLeft maps 2 to the function y -> 2*y, then value(2, 5) gets
			// that function and returns 10.
			IFunctionX<Y,V> functionRight = functionLeft.value(x);
			V v = functionRight.value(y);
			return v;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {

		}

		@Override
		public Object getParameter(String name) throws ClassCastException {
			return null;
		}

		@Override
		public String toString() {
			String out = new StringBuilder("Composite function(x, y): " +
					"x=>[")
					.append(functionLeft.toString()).append("]").toString();
			return out;
		}
	}
}
