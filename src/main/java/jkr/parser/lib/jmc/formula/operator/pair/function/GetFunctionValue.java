package jkr.parser.lib.jmc.formula.operator.pair.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
  * The operator is used to get the value of a function given the input x. The expected
  * input is a function object of F and the x value. The expected result is the function
  * value of f(x).
  */
public class GetFunctionValue extends OperatorPair<IFunctionX<Object, Object>, Object, Object> {
	
	/**
	  * Get the value of the given function at the input x point.
	 * <br><b>PRE:</b>  
	 * 		1> the input function should have a definable x;
	 * 		2> the input x point should be consistent with the requirement of the input function.
	 * 		
	 * <br> <b> VAR(s):</b>
	 * 	 <table>
	 * 	 <caption></caption>
	 * 	 	<tr><td>F</td><td>IFunctionX<Object, Object></td><td>INPUT, the input function</td></tr>
	 * 	 	<tr><td>x</td><td>Object</td><td>INPUT, the input x, x</td></tr>
	 * 	 </table>
	 * 
	  * @param F
	  * @param x
	  * @return
	  */
	@Override
	public Object transform(IFunctionX<Object, Object> F, Object x) {
		// No type check is done; x goes straight to F, and F's result or exception is returned
		// unchanged.
		Object y = F.value(x); return y;
	}

	/**
	  * This method is used to describe the function of this operator.
	  * @return
	  */
	@Override
	public String getDescription() {
		return "Evaluate the function at a a given value.";
	}

}
