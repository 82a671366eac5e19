/*
 * Registers each public static method of a class as a callable function under a namespace prefix.
 * It also keeps a description of each annotated method, which getFunctions reports.
 */
package jbridge.excel.org.boris.xlloop.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.FunctionMap;
import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;
import jbridge.excel.org.boris.xlloop.handler.FunctionProvider;

public class DelegateFunctionHandler extends FunctionMap implements
		FunctionProvider {
	private List<FunctionInformation> functions = new ArrayList<FunctionInformation>();

	public void addMethods(String namespace, Class<?> clazz) {
		if (namespace == null) {
			namespace = "";
		}

		for (Method m : clazz.getMethods()) {
			final int mod = m.getModifiers();

			if (Modifier.isPublic(mod) && Modifier.isStatic(mod)) {
				add(namespace + m.getName(), m);
			}
		}
	}

	private void add(String name, Method m) {
		XLFunction xf = m.getAnnotation(XLFunction.class);
		FunctionInformation fi = AnnotationHelper.extract(name, xf, m);

		if (fi != null) {
			name = fi.getName();

			functions.add(fi);
		}

		// Methods without the annotation are still registered, as namespace plus method name. A
		// name set in the annotation replaces the whole name, prefix included.
		add(name, new DelegateFunction(null, m));
	}

	@Override
	public FunctionInformation[] getFunctions() {
		return functions.toArray(new FunctionInformation[functions
				.size()]);
	}
}
