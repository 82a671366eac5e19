/*
 * Runs R code through one RConsole shared by every test and started once before them. It checks
 * the values that come back through RConverter and ROutput, and how an R error is reported.
 */
package dalnero.lib.stats.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.rosuda.JRI.REXP;

import dalnero.iLib.stats.R.IRConsole;
import dalnero.lib.stats.R.output.ROutput;

public class RConsoleTest {
	/**
	 * Static, so the engine is started once for the class rather than once per test.
	 */
	private static IRConsole R;

	@BeforeClass
	public static void startR() {
		R = new RConsole();
		// Every test needs a running engine, so setup fails here if waitForEngine returns false.
		assertTrue(R.waitForEngine());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void meanAndLinearModelComeBackThroughConverterAndOutput() {
		Map<String, REXP> out = R.evalCode(Arrays.asList(
				"d <- data.frame(x=1:5, y=c(2.1, 3.9, 6.2, 7.8, 10.1))",
				"m <- mean(d$y)",
				"s <- summary(lm(y ~ x, data=d))"));
		Map<String, Object> std = new RConverter().convertOutputStandardR(out);
		// The mean of 2.1, 3.9, 6.2, 7.8 and 10.1 is 30.1 / 5 = 6.02.
		assertEquals(6.02, ((List<Double>) std.get("m")).get(0), 1e-9);
		// coefficient rows (estimate, std. error, t, p) of the intercept and of x
		List<List<Double>> cf = (List<List<Double>>) new ROutput(out).getOutput("table-standard");
		// With x mean 3 and Sxx = 10, Sxy = -4.2 - 3.9 + 7.8 + 20.2 = 19.9, so the slope is 1.99
		// and the intercept is 6.02 - 1.99 * 3 = 0.05.
		assertEquals(0.05, cf.get(0).get(0), 1e-9);
		assertEquals(1.99, cf.get(1).get(0), 1e-9);
		// The t value of x equals its estimate divided by its standard error.
		assertEquals(cf.get(1).get(0) / cf.get(1).get(1), cf.get(1).get(2), 1e-9);
	}

	@Test
	public void errorInRCodeGivesRsMessageAndNoValue() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// The R error message is expected on standard output, so output is captured here.
		System.setOut(new PrintStream(text, true));
		Map<String, REXP> out;
		try {
			out = R.evalCode("bad <- stop('no such column')");
		} finally {
			// Restored in finally, so later tests print normally even if evalCode throws.
			System.setOut(stdout);
		}
		assertTrue(out.containsKey("bad"));
		// The failed assignment still gets its key, with a null value.
		assertNull(out.get("bad"));
		assertTrue(text.toString(), text.toString().contains("no such column"));
	}
}
