package dalnero.lib.server.xlloop.functions.stats.basic;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import dalnero.iLib.stats.basic.rng.IRng;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.basic.rng.Rng;

/**
 * 
 *	<p><b>Title:</b> RngFunctions </p>
 *
 *	<p><b>Description:</b> Excel functions in the random number generator. </p>
 */

public class RngFunctions extends JMathFunctions {

	/** Key for the range mean. */
	public final static String KEY_RNG_MEAN = "range-mean";	

	/** Key for the range standard deviation. */
	public final static String KEY_RNG_STDEV = "range-stdev";	

	/**
	 * Generate an nxm two-dimensional list of random numbers
	 * @param n - number of rows
	 * @param m - number of columns
	 * @return a one-dimensional list if m == 1. Otherwise
	 * a two-dimensional list  
	 */
	@XLFunction(category = "AC.stats.rng", help = "generate an nxm two-dimensional list of random numbers", 
			argHelp = {"n - number of rows", "m - number of columns"})
	public static Object normal(Number n, Number m) {	
		IRng rng = new Rng();
		// A single column comes back as a flat list of n values, not n one-element rows. m is
		// truncated, so 1.5 also counts as 1. A new Rng is created for each call.
		if (m.intValue() == 1) {
			return rng.normal(n.intValue());
		} 
		return rng.normal(n.intValue(), m.intValue());
	}

}
