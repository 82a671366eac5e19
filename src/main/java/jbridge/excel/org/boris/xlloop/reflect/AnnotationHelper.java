/*
 * Builds a FunctionInformation description for a reflected method from its XLFunction annotation,
 * and returns null when the method has none. The annotation's name, volatility, category and help
 * override the defaults. Argument names come from the annotation when it lists any, and otherwise
 * from the method's parameter types.
 */
package jbridge.excel.org.boris.xlloop.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;

public class AnnotationHelper {

	public static FunctionInformation extract(String name, XLFunction xf,
			Method method) {
		if (xf == null)
			return null;

		String fn = xf.name();
		if (hasValue(fn))
			name = fn;

		FunctionInformation fi = new FunctionInformation(name);
		fi.setMethod(method);
		
		String path = getPath(method);
		fi.setPath(path);

		fi.setPkg(getPkg(path));

		if (xf.isVolatile())
			fi.setVolatile(true);

		if (hasValue(xf.category()))
			fi.setCategory(xf.category());

		if (hasValue(xf.help()))
			fi.setFunctionHelp(xf.help());

		String[] args = xf.args();
		String[] argHelp = xf.argHelp();

		// Blank names in the annotation are skipped but still use up their help slot by index, so
		// args {"a","","c"} with help {"x","y","z"} give a/x and c/z.
		if (args != null && args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				String arg = args[i];
				String help = (argHelp != null && argHelp.length > i) ? argHelp[i]
						: "";
				if (hasValue(arg))
					fi.addArgument(arg, help);
			}

			return fi;
		}

		args = getArgs(method);
		int i = 0;
		for (String arg : args) {
			String help = (argHelp != null && argHelp.length > i) ? argHelp[i]
					: "";
			fi.addArgument(arg, help);

			i++;
		}

		return fi;
	}

	private static boolean hasValue(String str) {
		if (str != null && str.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	private static String getPath(Method method) {
		Class<?> cls = method.getDeclaringClass();
		return cls.getCanonicalName();
	}

	private static String getPkg(String path) {
		int index = path.indexOf(".");
		// Keeps the text before the first dot of the canonical name, so "a.b.C" gives "a" and a
		// name with no dot gives "".
		return index > 0 ? path.substring(0, index) : "";
	}

	private static String[] getArgs(Method method) {
		Parameter[] params = method.getParameters();

		int n = params.length;
		String[] args = new String[n];

		for (int i = 0; i < n; i++) {
			String type = params[i].getType().getSimpleName();
			args[i] = type + ": ";
		}

		return args;
	}
}
