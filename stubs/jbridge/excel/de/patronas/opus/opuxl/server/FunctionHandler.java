// Stand-in for the OPUXL spreadsheet bridge server (outside code that no registry serves): it
// publishes the annotated methods through the project's own XLLoop protocol server on loopback.
package jbridge.excel.de.patronas.opus.opuxl.server;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.IFunction;
import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.RequestException;
import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;
import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.util.XLoperConverter;
import jbridge.excel.org.boris.xlloop.xloper.XLMissing;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Collects the methods marked {@link OpuxlMethod} of the objects registered, each bound to its
 * object, with their descriptions.
 */
public class FunctionHandler {
	private final Map<String, IFunction> functions = new LinkedHashMap<String, IFunction>();
	private final List<FunctionInformation> infos = new ArrayList<FunctionInformation>();

	public void registerMethods(Object obj) {
		for (Method m : obj.getClass().getMethods()) {
			OpuxlMethod om = m.getAnnotation(OpuxlMethod.class);
			if (om == null)
				continue;
			functions.put(om.name(), new MethodFunction(obj, m));
			FunctionInformation fi = new FunctionInformation(om.name());
			fi.setMethod(m);
			fi.setPath(m.getDeclaringClass().getCanonicalName());
			fi.setFunctionHelp(om.description());
			for (Annotation[] pa : m.getParameterAnnotations())
				for (Annotation a : pa)
					if (a instanceof OpuxlArg)
						fi.addArgument(((OpuxlArg) a).name(), ((OpuxlArg) a).description());
			infos.add(fi);
		}
	}

	/** Calls the method with the arguments converted to its parameter types; a matrix goes back as a range. */
	private static class MethodFunction implements IFunction {
		private final Object obj;
		private final Method m;

		MethodFunction(Object obj, Method m) {
			this.obj = obj;
			this.m = m;
		}

		public XLoper execute(IFunctionContext context, XLoper[] args, Record record) throws RequestException {
			java.lang.reflect.Type[] types = m.getGenericParameterTypes();
			Object[] params = new Object[types.length];
			try {
				for (int i = 0; i < types.length; i++)
					params[i] = XLoperConverter.toJava(i < args.length ? args[i] : XLMissing.MISSING, types[i]);
			} catch (IllegalArgumentException e) {
				throw new RequestException("#Invalid args: " + e.getMessage());
			}
			record.setPkg(m.getDeclaringClass().getPackage().getName());
			try {
				Object result = m.invoke(obj, params);
				return XLoperConverter.toXLoper(result instanceof OpuxlMatrix ? ((OpuxlMatrix) result).toArray() : result);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw new RequestException("#" + e.getCause());
			} catch (IllegalAccessException e) {
				throw new RequestException("#" + e);
			}
		}
	}

	Map<String, IFunction> getFunctions() {
		return functions;
	}

	FunctionInformation[] getInformation() {
		return infos.toArray(new FunctionInformation[infos.size()]);
	}
}
