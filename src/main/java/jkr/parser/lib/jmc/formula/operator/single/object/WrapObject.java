/*
 * Wraps any object in a new WrapperObject, which the increment, decrement and unwrap operators can
 * then act on.
 */
package jkr.parser.lib.jmc.formula.operator.single.object;

import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.lib.jmc.formula.objects.general.WrapperObject;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class WrapObject extends OperatorSingle<Object, IWrapperObject> {

	@Override
	public IWrapperObject transform(Object x) {
		// Each call creates a new wrapper.
		return new WrapperObject(x);
	}

	@Override
	public String getDescription() {
		return "Wrap a given object with an object wrapper.";
	}

}
