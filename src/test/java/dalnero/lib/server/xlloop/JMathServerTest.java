/*
 * Starts one JMathServer for the whole class and talks to it through a LoopbackClient, calling
 * registered functions by name with ranges, strings and numbers and reading back numbers, arrays,
 * error strings or object handles. Handles returned by one call, such as a parameter map or a
 * distribution, are passed as arguments to later calls. Two tests call the function classes
 * directly instead, and the calls helper reads the server's monitor to count the calls made to one
 * function.
 */
package dalnero.lib.server.xlloop;

import static jbridge.excel.org.boris.xlloop.LoopbackClient.range;
import static jbridge.excel.org.boris.xlloop.LoopbackClient.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jbridge.excel.org.boris.xlloop.LoopbackClient;
import jbridge.excel.org.boris.xlloop.handler.FunctionInformationHandler;
import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLObject;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;
import jkr.parser.lib.server.functions.general.FnFunctions;
import dalnero.lib.server.xlloop.functions.math.optim.MaxFFunctions;
import dalnero.lib.server.xlloop.functions.stats.regression.RegressionFunctions;

public class JMathServerTest {
	/**
	 * One server is shared by every test and created once in start, so its monitor counts build up
	 * across tests; the counting test therefore compares against a count taken before its own
	 * calls.
	 */
	private static JMathServer server;
	private static LoopbackClient excel;

	@BeforeClass
	public static void start() throws Exception {
		server = new JMathServer();
		// The server is initialized before the client is built around it.
		server.initialize();
		excel = new LoopbackClient(server);
	}

	@AfterClass
	public static void stop() throws Exception {
		excel.close();
	}

	@Test
	public void listsItsFunctionsAndComputesADeterminant() throws Exception {
		XLArray list = (XLArray) excel.call(FunctionInformationHandler.GET_FUNCTIONS);
		Set<String> names = new HashSet<String>();
		// The listing has one row per function, with the name in column 0.
		for (int i = 0; i < list.rows; i++)
			names.add(list.get(i, 0).toString());
		assertTrue(names.contains("AC.math.M.det"));
		assertTrue(names.contains("AC.stats.distrib.cdf"));
		assertTrue(names.contains("AC.server.functions"));
		XLoper det = excel.call("AC.math.M.det", range(new double[] { 1, 2 }, new double[] { 3, 4 }));
		assertEquals(-2, ((XLNum) det).num, 1e-12);
	}

	@Test
	public void normalCdfThroughObjectHandles() throws Exception {
		XLoper params = excel.call("AC.data.map", range(new String[] { "mean", "stdev" }),
				range(new double[] { 0, 1 }), new XLNum(0));
		assertTrue(params instanceof XLObject);
		XLoper normal = excel.call("AC.stats.distrib.fn", str("Normal"), params);
		assertTrue(normal.toString(), normal instanceof XLObject);
		// The standard normal cdf at 0 and 1.96 comes back one value per row: 0.5 and about 0.975.
		XLArray cdf = (XLArray) excel.call("AC.stats.distrib.cdf", normal, range(new double[] { 0, 1.96 }));
		assertEquals(0.5, ((XLNum) cdf.get(0, 0)).num, 1e-9);
		assertEquals(0.975, ((XLNum) cdf.get(1, 0)).num, 1e-3);
	}

	@Test
	public void wrongArgumentGivesTheErrorValueAndTheMonitorCountsEachCall() throws Exception {
		int before = calls("AC.math.M.det");
		// A string in place of a matrix gives an error string starting with "#" rather than an
		// exception.
		XLoper error = excel.call("AC.math.M.det", str("not a matrix"));
		assertTrue(error instanceof XLString && error.toString().startsWith("#"));
		// A 1x1 range makes a second call; both calls are counted whether they fail or not, so the
		// count rises by 2.
		excel.call("AC.math.M.det", range(new double[] { 2 }));
		assertEquals(before + 2, calls("AC.math.M.det"));
	}

	@Test
	public void evaluatesRCodeThroughRFunctions() throws Exception {
		// The R expression is evaluated on the server and an object handle comes back;
		// AC.stats.R.get reads the variable m from it, (1+2+3+6)/4 = 3.
		XLoper out = excel.call("AC.stats.R.eval", str("m <- mean(c(1, 2, 3, 6))"));
		assertTrue(out.toString(), out instanceof XLObject);
		XLArray m = (XLArray) excel.call("AC.stats.R.get", out, str("m"));
		assertEquals(3, ((XLNum) m.get(0, 0)).num, 1e-12);
	}

	@Test
	public void unconstrainedMaximumOfALinearFunctionOnARectangle() throws Exception {
		// The coefficients (1, −1) with constant 0 give f(x) = x0 − x1.
		XLoper f = excel.call("AC.math.Fn.linear", range(new double[] { 1, -1 }), new XLNum(0));
		XLoper params = excel.call("AC.data.map", range(new String[] { "n" }), range(new double[] { 1 }), new XLNum(0));
		XLoper solver = excel.call("AC.math.optim.maxf.unconstrained", f, range(new double[] { 0, 0 }),
				range(new double[] { -1, -1 }), range(new double[] { 1, 1 }), params);
		assertTrue(solver.toString(), solver instanceof XLObject);
		// x0 - x1 on [-1,1]^2 is largest at (1,-1)
		XLArray x = (XLArray) excel.call("AC.math.optim.maxf.get", solver, str("solution"));
		assertEquals(1, ((XLNum) x.get(0, 0)).num, 1e-2);
		assertEquals(-1, ((XLNum) x.get(1, 0)).num, 1e-2);
	}

	@Test
	public void constrainedMaximumUnderALinearConstraint() throws Exception {
		// x0 - x1 on [-1,1]^2 with 0.5 - x0 > 0: near (0.5, -1), the log barrier keeping x0 a little inside
		@SuppressWarnings("unchecked")
		List<Double> x = (List<Double>) MaxFFunctions.get(MaxFFunctions.constrained(FnFunctions.linear(Arrays.asList(1.0, -1.0), 0),
				Arrays.asList(FnFunctions.linear(Arrays.asList(-1.0, 0.0), 0.5)), Arrays.asList(0.0, 0.0),
				Arrays.asList(-1.0, -1.0), Arrays.asList(1.0, 1.0), new HashMap<String, Object>()), "solution");
		// The 2e-2 tolerance on x0 allows for the gap the barrier leaves below 0.5, while x1 sits
		// on its box bound and is checked tightly.
		assertEquals(0.5, x.get(0), 2e-2);
		assertEquals(-1, x.get(1), 1e-6);
	}

	@Test
	public void olsOptionsOfOneCallDoNotCarryOverToTheNext() throws Exception {
		// The same y and x are fitted twice; the second call, with an empty map, must again
		// include a constant, which shows that the first call's option was not kept.
		List<Double> y = Arrays.asList(3.0, 5.0, 7.5, 9.0, 11.0);
		List<Double> x = Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0);
		HashMap<String, Object> noConstant = new HashMap<String, Object>();
		// PARAM_ADD_CONSTANT set to 0 asks for no intercept, so only the coefficient on x comes
		// back.
		noConstant.put(RegressionFunctions.PARAM_ADD_CONSTANT, 0);
		assertEquals(1, ((List<?>) RegressionFunctions.get(RegressionFunctions.ols(y,
				new ArrayList<List<Double>>(Arrays.asList(x)), noConstant), "COEFF")).size());
		// no key given: the standard, with a constant
		assertEquals(2, ((List<?>) RegressionFunctions.get(RegressionFunctions.ols(y,
				new ArrayList<List<Double>>(Arrays.asList(x)), new HashMap<String, Object>()), "COEFF")).size());
	}

	private static int calls(String name) {
		// The monitor is refreshed before it is read, so the records include the latest calls;
		// each row holds a function name and then its count, and a name with no row gives 0.
		server.getMonitor().refresh();
		for (List<Object> row : server.getMonitor().getRecords().asArray())
			if (row.get(0).equals(name))
				return (Integer) row.get(1);
		return 0;
	}
}
