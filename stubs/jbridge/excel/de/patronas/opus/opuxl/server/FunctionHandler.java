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
import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;
import jbridge.excel.org.boris.xlloop.reflect.DelegateFunction;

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
			functions.put(om.name(), new DelegateFunction(obj, m));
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

	Map<String, IFunction> getFunctions() {
		return functions;
	}

	FunctionInformation[] getInformation() {
		return infos.toArray(new FunctionInformation[infos.size()]);
	}
}
