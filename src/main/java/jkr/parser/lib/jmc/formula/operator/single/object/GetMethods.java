/*
 * Wraps any object in a new MethodsObject so that its methods can be called from a formula.
 */
package jkr.parser.lib.jmc.formula.operator.single.object;

import jkr.parser.iLib.math.formula.objects.general.IMethodsObject;
import jkr.parser.lib.jmc.formula.objects.general.MethodsObject;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

public class GetMethods extends OperatorSingle<Object, IMethodsObject> {

	@Override
	public IMethodsObject transform(Object obj) {
		// Each call creates a new MethodsObject.
		return new MethodsObject(obj);
	}

	@Override
	public String getDescription() {
		return "Return an object that can call methods of a given object.";
	}

}
