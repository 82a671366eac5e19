/*
 * Adds a number to the wrapper's numeric value in place and returns the same wrapper; a value that
 * is not a Number is left unchanged.
 */
package jkr.parser.lib.jmc.formula.operator.pair.object;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class IncWrapperNum extends OperatorPair<IWrapperObject,Number,IWrapperObject>{

	@Override
	public IWrapperObject transform(IWrapperObject x, Number y) {
		
		Object v=x.getValue();
		if (v instanceof Number){
			// The sum is computed in double and is always stored as a Double, so a wrapped Integer
			// 2 plus 3 becomes 5.0.
			Number w=((Number)v).doubleValue()+y.doubleValue();
			x.setValue(w);
		}
		return x;
	}

	@Override
	public String getDescription() {
		return "Update the wrapper number by adding y to the numeric value of the wrapper.";
	}

}
