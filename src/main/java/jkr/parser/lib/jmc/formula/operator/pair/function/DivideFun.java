package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * This operator is used to construct the division function, the new function equal to the 
  * quotient of two given functions h=f/g.
  * <br><br>
  * The expected inputs are a real function f and another real function g.
  * <br>
  * The expected result is a real function h=f/g;
  */
public class DivideFun extends OperatorPair<IFunctionX<Object, Double>, IFunctionX<Object, Double>, IFunctionX<Object, Double>> {
	
	/**
	  * Construct the division function. Note the algorithm will remember the pointer of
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
			// f is evaluated before g on every call, so any side effects in F run first.
			Double fx = F.value(x); Double gx = G.value(x);
			// Unboxing both values means a null from either function throws NullPointerException.
			// Double division never throws here: a zero g(x) yields Infinity, or NaN when f(x) is
			// also zero.
			Double hx = fx / gx; return hx;
		}
		
		/**
		 * Intentionally ignores every parameter, so the composed function cannot be reconfigured
		 * through it.
		 */
		public void setParameter(String name, Object value) throws ClassCastException {
			
		}
		
		public Object getParameter(String name) {
			// The input dimension is taken from f alone; any other parameter name returns null,
			// and a null name throws.
			return name.equals("xdim") ? F.getParameter("xdim") : null;
		}
		
	}
	
	/**
	  * This method is used to construct the quotient function h=f/g.
	  * @param F
	  * @param G
	  * @return
	  */
	@SuppressWarnings("rawtypes")
	@Override
	public IFunctionX<Object, Double> transform(IFunctionX<Object, Double> F, IFunctionX<Object, Double> G) {
		// The result keeps references to F and G, so later changes to either show up in h.
		IFunctionX<Object, Double> H = new Fx(F, G);
		return H;
	}

	/**
	  * This method is used to describe the functionality of this operator.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Divide one function by another function";
	}

}
