/*
 * Unwraps a wrapper object by returning its stored value.
 */
package jkr.parser.lib.jmc.formula.operator.single.object;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class UnwrapObject extends OperatorSingle<IWrapperObject, Object> {

	@Override
	public Object transform(IWrapperObject w) {
		// The caller gets the value object itself rather than a wrapper.
		return w.getValue();
	}

	@Override
	public String getDescription() {
		return "Return the underlying value of a wrapper object.";
	}

}
