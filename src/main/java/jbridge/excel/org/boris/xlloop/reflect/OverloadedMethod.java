/*
 * Holds a list of InstanceMethod candidates. On each call it scores every candidate against the
 * arguments and runs the best one.
 */
package jbridge.excel.org.boris.xlloop.reflect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jbridge.excel.org.boris.xlloop.IFunction;
import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.RequestException;
import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.xloper.XLMissing;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * An OverloadedMethod manages multiple {@link InstanceMethod}s and invokes the
 * one that best matches the arguments it is invoked upon.
 * 
 */

public class OverloadedMethod implements IFunction {
	private List<InstanceMethod> methods;

	public OverloadedMethod() {
		methods = new ArrayList<InstanceMethod>();
	}

	public void add(InstanceMethod m) {
		methods.add(m);
	}

	public XLoper execute(IFunctionContext context, XLoper[] args, Record record)
			throws jbridge.excel.org.boris.xlloop.RequestException {
		// Trailing nil or missing arguments are trimmed by index only. lastArg ends at the last
		// real argument, or at -1 when all are empty, and the full array is still passed on.
		int lastArg = args.length - 1;

		while (lastArg >= 0
				&& (args[lastArg] instanceof XLNil || args[lastArg] instanceof XLMissing)) {
			lastArg--;
		}

		InstanceMethod matched = null;
		double matchPercent = 0;

		InstanceMethod m;
		for (Iterator<InstanceMethod> it = methods.iterator(); it.hasNext();)

		{
			m = it.next();

			double mc = m.calcMatchPercent(args, lastArg);

			// Only a strictly higher positive score wins, so on a tie the earliest added candidate
			// is kept and a score of zero never matches.
			if (mc > 0 && mc > matchPercent) {
				matched = m;
				matchPercent = mc;
			}
		}

		if (matched != null) {
			return matched.execute(context, args, record);
		} else {
			throw new RequestException("#Invalid args");
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when no method has been added.
	 */
	public InstanceMethod getFirstMethod() {
		return methods.get(0);
	}
}
