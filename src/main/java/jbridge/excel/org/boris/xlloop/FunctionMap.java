package jbridge.excel.org.boris.xlloop;

import java.util.LinkedHashMap;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.reflect.OverloadedMethod;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Functions by name. Methods added under a name already taken join it as overloads, so the call
 * goes to the one that best matches its arguments.
 */
public class FunctionMap implements IFunctionHandler {
	/**
	 * Insertion-ordered, so functions keep the order they were registered in.
	 */
	private Map<String, IFunction> functions = new LinkedHashMap<String, IFunction>();

	/**
	 * Overloads join only when both the old and the new entry are OverloadedMethod, and then only
	 * the new entry's first method is added. Any other pair replaces the old entry.
	 */
	public synchronized void add(String name, IFunction f) {
		IFunction old = functions.get(name);
		if (old instanceof OverloadedMethod && f instanceof OverloadedMethod) {
			((OverloadedMethod) old).add(((OverloadedMethod) f).getFirstMethod());
		} else {
			functions.put(name, f);
		}
	}

	public synchronized IFunction get(String name) {
		return functions.get(name);
	}

	public synchronized boolean hasFunction(String name) {
		return functions.containsKey(name);
	}

	public XLoper execute(IFunctionContext context, String name, XLoper[] args, Record record)
			throws RequestException {
		// An unknown name fails the call with a RequestException rather than returning null.
		IFunction f = get(name);
		if (f == null)
			throw new RequestException("#Unknown function " + name);
		return f.execute(context, args, record);
	}
}
