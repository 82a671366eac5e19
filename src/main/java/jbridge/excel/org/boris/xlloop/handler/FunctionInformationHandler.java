/*
 * Keeps function descriptions in registration order and returns them as a single array, claiming
 * only the GetFunctions name.
 */
package jbridge.excel.org.boris.xlloop.handler;

import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.IFunctionHandler;
import jbridge.excel.org.boris.xlloop.monitor.Record;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Answers the spreadsheet's request for the function list (GET_FUNCTIONS) with one row per
 * published function (see {@link FunctionInformation#encode()}).
 */
public class FunctionInformationHandler implements IFunctionHandler, FunctionProvider {
	public static final String GET_FUNCTIONS = "GetFunctions";
	/**
	 * Must equal the number of values FunctionInformation.encode returns per row.
	 */
	private static final int COLUMNS = 6;

	private List<FunctionInformation> functions = new ArrayList<FunctionInformation>();

	public synchronized void add(FunctionInformation[] infos) {
		// Duplicates are not checked, so adding the same description twice gives two rows.
		for (FunctionInformation fi : infos)
			functions.add(fi);
	}

	public synchronized FunctionInformation[] getFunctions() {
		return functions.toArray(new FunctionInformation[functions.size()]);
	}

	public boolean hasFunction(String name) {
		// Any other name returns false.
		return GET_FUNCTIONS.equals(name);
	}

	public XLoper execute(IFunctionContext context, String name, XLoper[] args, Record record) {
		// The copy is taken under the lock, so adds that run during this unsynchronized loop do
		// not disturb it. Three functions give a 3x6 array; none gives 0x6.
		FunctionInformation[] infos = getFunctions();
		XLArray out = new XLArray(infos.length, COLUMNS);
		for (int i = 0; i < infos.length; i++) {
			XLoper[] row = infos[i].encode();
			for (int j = 0; j < COLUMNS; j++)
				out.set(i, j, row[j]);
		}
		return out;
	}
}
