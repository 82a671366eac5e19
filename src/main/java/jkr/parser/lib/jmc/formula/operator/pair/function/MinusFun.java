package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * This operator is used to construct the subtraction of two given funcctions, the new function equal to the 
  * subtraction of two given function h=f-g.
  * <br><br>
  * The expected inputs are two real functions f and g.
  * <br>
  * The expected result is a real function h=f-g;
  */
public class MinusFun extends OperatorPair<IFunctionX<Object, Double>, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	
	/**
	  * Construct the subtraction function. Note the algorithm will remember the pointer of
	  * function f and g. Together with their modification will be included in its calculation.
	  * 
	  * CAUTION: the input function is not duplicated. So the change of them will affect its 
	  * behavior.
	  * 
	 * <br><b> VAR(s):</b>
	 * 	 <table>
	 * 	 <caption></caption>
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Double></td><td>the function f</td></tr>
	 * 	 	<tr><td>G</td><td>IFunctionX<Object, Double></td><td>the function g</td></tr>
	 * 	 </table>
	  */
	private static class Fx implements IFunctionX<Object, Double> {
		private IFunctionX<Object, Double> F;
		private IFunctionX<Object, Double> G;
		
		private Fx(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
			this.F = F;
			this.G = G;
		}
		
		public Double value(Object x) {
			// g is evaluated after f, and a null from either throws NullPointerException on
			// unboxing.
			Double fx = F.value(x); Double gx = G.value(x);
			// Operand order matters here: this computes f - g, not g - f.
			Double hx = fx - gx; return hx;
		}
		
		/**
		 * Ignores all parameters, so nothing can be changed through the result.
		 */
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		
		public Object getParameter(String name) {
			// The input dimension comes from f only; any other name returns null.
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		
	}
	
	/**
	  * This method is used to construct the difference function h=f-g.
	  * @param F
	  * @param G
	  * @return
	  */
	@SuppressWarnings("rawtypes")
	@Override
	public IFunctionX<Object, Double> transform(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
		// F and G are kept by reference, so later changes to either alter h.
		IFunctionX<Object, Double> H = new Fx(F, G);
		return H;
	}

	/**
	  * This method is used to describe the functionality of this operator.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Subtract one function from another.";
	}

}
