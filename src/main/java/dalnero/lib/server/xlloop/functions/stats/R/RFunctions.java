package dalnero.lib.server.xlloop.functions.stats.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.R.IRConsole;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.R.RConsole;
import dalnero.lib.stats.R.output.ROutput;

import org.rosuda.JRI.REXP;

/**
 * 
 *	<p> Title: RFunctions </p>
 *	<p> Description: Excel functions for the R console.  </p>
 */

public class RFunctions extends JMathFunctions {

	/** R console */
	private static IRConsole R;

	static {
		// load R console
		if (R == null) {
			// The console is created once, when the class is first loaded, and every call shares
			// it. waitForEngine runs before any eval can reach the engine.
			R = new RConsole();
			R.waitForEngine();
		}
	}

	/**
	 * Evaluate R code
	 * @param code
	 * @return
	 * @throws ServerException
	 */
	@XLFunction(category = "AC.stats.R", help = "evaluate R code", 
			argHelp = {"code - evaluated code"})
	public static ROutput eval(String code) throws ServerException {
		// exportResult is never read. It exists only so Excel recalculates this cell after the
		// export cell, so null is passed here.
		return eval(code, null);
	}

	/**
	 * Evaluate R code
	 * @param code - evaluated code
	 * @param exportResult - a link to the cell which exports data to a csv data file to 
	 * ensure that R executes code after data is exported
	 * @return
	 * @throws ServerException
	 */
	@XLFunction(category = "AC.stats.R", help = "evaluate R code", 
			argHelp = {"code - evaluated code", "exportResult - a link to the cell which exports data to a csv data file to ensure that R executes code after data is exported"})
	public static ROutput eval(String code, Object exportResult) throws ServerException {
		// split code by lines
		String[] lines = code.split("\n");
		// Blank and whitespace-only lines are dropped. Kept lines keep their spacing, and with
		// "\r\n" input they keep the trailing "\r" too. Empty code gives an empty list.
		List<String> codeLines = new ArrayList<String>();
		for (String line : lines) {
			if (!line.trim().equals("")) {
				codeLines.add(line);
			}
		}
		// evaluate
		Map<String, REXP> res = R.evalCode(codeLines);
		ROutput out = new ROutput(res);
		return out;
	}

	/**
	 * Return ROutput field using a key
	 * @param out
	 * @param key
	 * @return
	 * @throws ServerException
	 */
	@XLFunction(category = "AC.stats.R", help = "return the output of R code execution", 
			argHelp = {"out - ROutput object", "key - refernce key for the output field"})
	public static Object get(ROutput out, String key) throws ServerException {
		Object res = out.getOutput(key);
		// The raw field is converted with toArray so Excel can spill it into a range.
		return toArray(res);
	}

}
