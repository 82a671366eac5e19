/*
 * Increments a numeric wrapped value in place and returns the same wrapper.
 */
package jkr.parser.lib.jmc.formula.operator.single.object;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class IncWrapper extends OperatorSingle<IWrapperObject, Object> {

	@Override
	public Object transform(IWrapperObject x) {
		Object v = x.getValue();
		if (v instanceof Number) {
			// The result is always a Double, so an Integer 5 becomes 6.0.
			Number w = ((Number)v).doubleValue() + 1.0;
			x.setValue(w);
		}
		// Non-numeric values are left unchanged.
		return x;
	}

	@Override
	public String getDescription() {
		return "Increment the numeric value of a wrapper object by one.";
	}

}
