package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * This operator is used to construct the division of a given number by a function, the new function equal to the 
  * quotient of a given number and a function.
  * <br><br>
  * The expected inputs are a real number c and a real function f.
  * <br>
  * The expected result is a real function g=c/f;
  */
public class DivideNumFun extends OperatorPair<Number, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	
	/**
	  * Construct the division function. Note the algorithm will remember the pointer of
	  * input function. Together with their modification will be included in its calculation.
	  * 
	  * CAUTION: the input function is not duplicated. So the change of them will affect the 
	  * performance of the result function. 
	  * 
	 * <br><b> VAR(s):</b>
	 * 	 <table>
	 * 	 <caption></caption>
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Double></td><td>input, the divisor function, f</td></tr>
	 * 	 	<tr><td>c</td><td>Number</td><td>input, the number to divide, c</td></tr>
	 * 	 </table>
	  */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class Fx implements IFunctionX<Object, Double> {
		private Fx(IFunctionX<Object, Double> F, Number c) {
			this.F = F; this.c = c;
		}
		public Double value(Object x) {
			// A null f(x) throws NullPointerException on unboxing.
			Double y = this.F.value(x);
			// When f(x) is zero the result is Infinity with the sign of c, or NaN if c is also
			// zero; there is no exception.
			Double z = this.c.doubleValue() / y;
			return z;
		}
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		public Object getParameter(String name) {
			// Only "xdim" is forwarded to f; any other name returns null.
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		private IFunctionX<Object, Double> F; private Number c;
	}
	
	/**
	  * This method is used to transform the input object into a new object.
	 * <br><b> VAR(s):</b>
	 * 	 <table>
	 * 	 <caption></caption>
	 * 	 	<tr><td>c</td><td>Number</td><td>input, the number to divide, c</td></tr>
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Double></td><td>input, the divisor function, f</td></tr>
	 * 	 	<tr><td>G</td><td>IFunctionX<Object, Double></td><td>output, the new function g=c/f, g</td></tr>
	 * 	 </table>
	  */
	@Override
	public IFunctionX<Object, Double> transform(Number c, IFunctionX<Object, Double> F) {
		// The argument order is swapped relative to transform because the constructor takes the
		// function first; c is still the numerator.
		IFunctionX<Object, Double> G = new Fx(F, c);
		return G;
	}

	/**
	  * This method is used to describe the functionality of this operator.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Divide a number by a function.";
	}

}
