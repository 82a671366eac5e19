package jbridge.excel.org.boris.xlloop;

import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * A function the spreadsheet can call: takes the call's arguments and gives one value back; the
 * record of the call receives what the monitor counts.
 */
public interface IFunction {
	/**
	 * Failure is reported by throwing RequestException; record is the call's entry for the
	 * monitor.
	 */
	public XLoper execute(IFunctionContext context, XLoper[] args, Record record)
			throws RequestException;
}
