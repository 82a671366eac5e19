package jbridge.excel.org.boris.xlloop.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.RequestException;
import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.util.XLoperConverter;
import jbridge.excel.org.boris.xlloop.xloper.XLMissing;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * One Java method and the instance it runs on (null when static): converts the spreadsheet's
 * arguments to the parameter types, runs the method and converts its result back.
 */
public class InstanceMethod {
	private final Object instance;
	private final Method method;
	private final Type[] types;

	public InstanceMethod(Object instance, Method method) {
		this.instance = instance;
		this.method = method;
		this.types = method.getGenericParameterTypes();
		// Lets non-public methods, and methods of non-public classes, be invoked through
		// reflection.
		method.setAccessible(true);
	}

	public Method getMethod() {
		return method;
	}

	/**
	 * How well the arguments up to lastArg fit the parameters, from 0 (not at all) to 1 (each
	 * argument is of its parameter's kind). Parameters beyond lastArg receive nothing and weigh half.
	 */
	public double calcMatchPercent(XLoper[] args, int lastArg) {
		int n = types.length;
		boolean varArgs = method.isVarArgs();
		// More arguments than parameters fit only a method taking variable arguments.
		if (lastArg + 1 > n && !varArgs)
			return 0;
		if (n == 0)
			return 1;
		double sum = 0;
		for (int i = 0; i < n; i++) {
			double score;
			// The variable-argument parameter takes whatever is left, so it never lowers the
			// score.
			if (varArgs && i == n - 1)
				score = 1;
			else if (i > lastArg)
				score = XLoperConverter.score(XLMissing.MISSING, types[i]) / 2;
			else
				score = XLoperConverter.score(args[i], types[i]);
			// One argument that cannot be converted rules the whole method out.
			if (score == 0)
				return 0;
			sum += score;
		}
		// Average over all parameters, for example scores 1, 0.5 and 0.75 give 0.75.
		return sum / n;
	}

	public XLoper execute(IFunctionContext context, XLoper[] args, Record record) throws RequestException {
		Object[] params = new Object[types.length];
		try {
			for (int i = 0; i < types.length; i++) {
				if (method.isVarArgs() && i == types.length - 1) {
					// Every argument from i on goes into the array, for example 5 arguments with
					// the array at index 2 give 3; none gives an empty array.
					int m = Math.max(0, args.length - i);
					XLoper[] rest = new XLoper[m];
					if (m > 0)
						System.arraycopy(args, i, rest, 0, m);
					params[i] = XLoperConverter.toVarArgs(rest, types[i]);
				} else
					params[i] = XLoperConverter.toJava(i < args.length ? args[i] : XLMissing.MISSING, types[i]);
			}
		} catch (IllegalArgumentException e) {
			throw new RequestException("#Invalid args: " + e.getMessage());
		}
		// Set only after the arguments converted, so a conversion failure leaves the package
		// empty.
		record.setPkg(method.getDeclaringClass().getPackage().getName());
		long start = System.nanoTime();
		Object result;
		try {
			result = method.invoke(instance, params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			String msg = t.getMessage() != null ? t.getMessage() : t.toString();
			// The error text gets exactly one leading "#".
			throw new RequestException(msg.startsWith("#") ? msg : "#" + msg);
		} catch (Exception e) {
			throw new RequestException("#" + e);
		} finally {
			// The duration is recorded even when the method throws.
			record.setDuration((System.nanoTime() - start) / 1e6);
		}
		return XLoperConverter.toXLoper(result);
	}
}
