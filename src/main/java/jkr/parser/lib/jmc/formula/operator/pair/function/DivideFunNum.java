package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * This operator is used to construct the division of a given real function by a number, the new function equal to the 
  * quotient of a given function and a number.
  * <br><br>
  * The expected inputs are a real function f and a real number c.
  * <br>
  * The expected result is a real function g=f/c;
  */
public class DivideFunNum extends OperatorPair<IFunctionX<Object, Double>, Number, IFunctionX<Object, Double>> {
	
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
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Double></td><td>input, function to divide, f</td></tr>
	 * 	 	<tr><td>c</td><td>Number</td><td>input, the divisor, c</td></tr>
	 * 	 </table>
	  */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class Fx implements IFunctionX<Object, Double> {
		private Fx(IFunctionX<Object, Double> F, Number c) {
			this.F = F; this.c = c;
		}
		public Double value(Object x) {
			// A null result from f throws NullPointerException when unboxed in the division.
			Double y = this.F.value(x);
			// Division by a zero c gives Infinity or NaN, never an exception; c is read at each
			// call, so a mutable Number is seen live.
			Double z = y / this.c.doubleValue();
			return z;
		}
		// Does nothing, so c and f cannot be changed through the result.
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		public Object getParameter(String name) {
			// Only "xdim" is forwarded to f; all other names return null.
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		private IFunctionX<Object, Double> F; private Number c;
	}
	
	/**
	  * This method is used to transform the input object into a new object.
	 * <br><b> VAR(s):</b>
	 * 	 <table>
	 * 	 <caption></caption>
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Double></td><td>input, function to divide, f</td></tr>
	 * 	 	<tr><td>c</td><td>Number</td><td>input, the divisor, c</td></tr>
	 * 	 	<tr><td>G</td><td>IFunctionX<Object, Double></td><td>output, the new function g=f/c, g</td></tr>
	 * 	 </table>
	  */
	@Override
	public IFunctionX<Object, Double> transform(IFunctionX<Object, Double> F, Number c) {
		// F and c are stored by reference, not copied.
		IFunctionX<Object, Double> G = new Fx(F, c);
		return G;
	}

	/**
	  * This method is used to describe the functionality of this operator.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Divide a function by a number.";
	}

}
