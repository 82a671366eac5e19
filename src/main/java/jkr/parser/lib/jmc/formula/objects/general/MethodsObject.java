/*
 * Calls a method chosen by name on a wrapped object through reflection: evaluate reads the
 * "method" and optional "args" entries, and getMethods lists each public method of that name to
 * try in turn.
 */
package jkr.parser.lib.jmc.formula.objects.general;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.objects.general.IMethodsObject;

public class MethodsObject implements IMethodsObject {

	protected Object object;
	protected String methodName;
	protected Object args;

	public MethodsObject(Object object) {

		this.object = object;
	}

	@Override
	public Object evaluate(Map<String, Object> params) {

		// methodName and args stay in fields, so a later call without "args" reuses the earlier
		// argument.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (key.equals("method")) {
				methodName = ((String) value).trim();
			} else if (key.equals("args")) {
				args = value;
			}
		}

		Object out = null;
		List<Method> methods = getMethods();
		for (Method method : methods) {
			try {
				if (args == null) {
					return method.invoke(object);
				} else {
					return method.invoke(object, args);
				}
			} catch (Exception e) {
				// A failed call is kept as the result, so if every candidate throws, the last
				// exception is returned, not thrown.
				out = e;
			}
		}

		return out;

	}

	private List<Method> getMethods() {
		List<Method> _methods = new ArrayList<>();

		for (Method method : object.getClass().getMethods()) {
			if (method.getName().equals(methodName)) {
				_methods.add(method);
			}
		}
		return _methods;
	}

}
