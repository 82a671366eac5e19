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

public class RConsoleTest {
	private static IRConsole R;

	@BeforeClass
	public static void startR() {
		R = new RConsole();
		assertTrue(R.waitForEngine());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void meanAndLinearModelComeBackThroughTheConverter() {
		Map<String, REXP> out = R.evalCode(Arrays.asList(
				"d <- data.frame(x=1:5, y=c(2.1, 3.9, 6.2, 7.8, 10.1))",
				"m <- mean(d$y)",
				"cf <- coef(lm(y ~ x, data=d))"));
		Map<String, Object> std = new RConverter().convertOutputStandardR(out);
		assertEquals(6.02, ((List<Double>) std.get("m")).get(0), 1e-9);
		List<Double> cf = (List<Double>) std.get("cf");
		assertEquals(0.05, cf.get(0), 1e-9);
		assertEquals(1.99, cf.get(1), 1e-9);
	}

	@Test
	public void errorInRCodeGivesRsMessageAndNoValue() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		Map<String, REXP> out;
		try {
			out = R.evalCode("bad <- stop('no such column')");
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.containsKey("bad"));
		assertNull(out.get("bad"));
		assertTrue(text.toString(), text.toString().contains("no such column"));
	}
}
