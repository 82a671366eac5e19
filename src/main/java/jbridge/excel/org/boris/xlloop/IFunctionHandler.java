/*
 * Implemented by FunctionMap and FunctionInformationHandler: hasFunction tests a name, and execute
 * answers it or throws RequestException.
 */
package jbridge.excel.org.boris.xlloop;

import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Answers calls by function name.
 */
public interface IFunctionHandler {
	public boolean hasFunction(String name);

	public XLoper execute(IFunctionContext context, String name, XLoper[] args, Record record)
			throws RequestException;
}
