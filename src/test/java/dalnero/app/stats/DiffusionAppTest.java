/*
 * Builds the diffusion application from its XML context and drives its items as a user would,
 * clicking buttons reached by field name through DistributionAppTest.field and then reading the
 * tables, plot line and calculator that those clicks fill. Each test builds its own application,
 * so no state passes between tests except the parameters file, which the last test overwrites
 * through the save button and restores in a finally block. The moment checks rest on the state
 * being Gaussian with mean 0.5t and variance t.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * EcoExplorer's diffusion node: the sample-path button of the item its Spring context builds draws
 * paths of dx = 0.5 dt + dW from x0 = 0 over T = 1 through the context's state tree; over many
 * draws the state at T has mean 0.5 and variance 1, the state at T/2 mean 0.25 and variance 0.5.
 */
public class DiffusionAppTest {

	@Test
	public void samplePathsHaveTheDiffusionMoments() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/markov/diffusion/R1/Diffusion.xml");
		Object item = app.getApplicationItem("SamplePath");
		// The button and the table container are fields of the item, looked up by name, so
		// renaming either field on the item breaks these casts.
		javax.swing.JButton bPlot = (javax.swing.JButton) DistributionAppTest.field(item, "bPlot");
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(item, "tableContainer");
		// With 2000 paths the standard error of the mean at T is about 1/sqrt(2000) ≈ 0.022, and
		// at T/2 about 0.707/sqrt(2000) ≈ 0.016, both well inside the tolerances below.
		int n = 2000;
		// Index 0 accumulates the state at t = 0.5 and index 1 the state at t = 1; m1 and m2 are
		// running raw first and second moments, each draw adding x/n and x²/n.
		double[] m1 = new double[2], m2 = new double[2];
		for (int i = 0; i < n; i++) {
			// Each click draws one new path, so the table is read after the click, inside the
			// loop.
			bPlot.doClick(0);
			jkr.datalink.iLib.data.component.table.ITableElement<Object> table = tables.getTableElement("sample path");
			List<Object> t = table.getColData("t"), xt = table.getColData("xt0");
			// The grid is checked once, on the first path: 11 points means steps of dt = 0.1 from
			// t = 0 to t = 1, starting at x0 = 0.
			if (i == 0) {
				assertEquals(11, t.size());
				assertEquals(0.0, num(xt.get(0)), 1e-9);
				assertEquals(1.0, num(t.get(10)), 1e-9);
			}
			for (int k = 0; k < 2; k++) {
				// On the 11-point grid, rows 5 and 10 hold t = 0.5 and t = 1, so k = 0 picks the
				// half-time state and k = 1 the end state.
				double x = num(xt.get(5 + 5 * k));
				m1[k] += x / n;
				m2[k] += x * x / n;
			}
		}
		assertEquals(0.25, m1[0], 0.06);
		// The variance is derived as E[x²] − E[x]²; at T/2 the law is N(0.25, 0.5), so m2[0]
		// should be near 0.5 + 0.0625 = 0.5625.
		assertEquals(0.5, m2[0] - m1[0] * m1[0], 0.08);
		assertEquals(0.5, m1[1], 0.08);
		// For a normal law the sample variance has standard error about sqrt(2/2000) ≈ 0.032,
		// which the 0.15 tolerance covers.
		assertEquals(1.0, m2[1] - m1[1] * m1[1], 0.15);
	}

	private static double num(Object o) {
		// Table cells are parsed from their text, so numbers and numeric strings both work; a null
		// cell throws a NullPointerException.
		return Double.parseDouble(o.toString());
	}

	@Test
	public void randomVariablePlotsTheDensityAtT() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/markov/diffusion/R1/Diffusion.xml");
		// This item plots the density of the state at T, and its line element keyed "0" carries
		// the x grid and the density values.
		Object item = app.getApplicationItem("RandomVariable");
		((javax.swing.JButton) DistributionAppTest.field(item, "bPlot")).doClick(0);
		jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D line = (jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D)
				((jkr.graphics.iLib.draw2d.MyDrawable2D) DistributionAppTest.field(item, "myDrawable2D")).getElement("0");
		double[] x = line.getX(), p = line.getY();
		// the state at T is N(0.5, 1): its density integrates to 1 and peaks at 0.399 near x = 0.5
		double integral = 0, peak = 0, xPeak = 0;
		// Each interval contributes its right-end density times its width, which assumes x is
		// increasing; on a fine grid this comes within 0.05 of the true integral.
		for (int i = 1; i < x.length; i++) integral += p[i] * (x[i] - x[i - 1]);
		// The strict > keeps the first grid point that reaches the maximum, so on a tie xPeak is
		// the leftmost such point.
		for (int i = 0; i < x.length; i++) if (p[i] > peak) { peak = p[i]; xPeak = x[i]; }
		assertEquals(1.0, integral, 0.05);
		// 0.399 is 1/sqrt(2π), the peak height of any normal density with variance 1.
		assertEquals(0.399, peak, 0.03);
		assertEquals(0.5, xPeak, 0.3);
	}

	@Test
	public void expectedValuesAtTAreTheMomentsOfTheState() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/markov/diffusion/R1/Diffusion.xml");
		Object item = app.getApplicationItem("RandomVariable");
		((javax.swing.JButton) DistributionAppTest.field(item, "bPlot")).doClick(0);
		// The item's monteCarlo field is cast to the R1 distribution calculator; calcExpectedValue
		// takes a function of the state and a list of keys, and the result map is read at 0.0, the
		// only key passed.
		dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1 calc =
				(dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1) DistributionAppTest.field(item, "monteCarlo");
		// the state at T is N(0.5, 1): E[x] = 0.5 and E[x^2] = 1 + 0.25
		assertEquals(0.5, calc.calcExpectedValue(power(1), java.util.Arrays.asList(0.0)).get(0.0), 0.01);
		// 1.25 is the variance plus the squared mean: 1 + 0.5².
		assertEquals(1.25, calc.calcExpectedValue(power(2), java.util.Arrays.asList(0.0)).get(0.0), 0.01);
	}

	/**
	 * Builds x -> x^n as an IFunctionX so that any raw moment can be requested; parameters are
	 * ignored and getParameter returns null for every name.
	 */
	private static jkr.datalink.iLib.data.math.function.IFunctionX<Double, Double> power(final int n) {
		return new jkr.datalink.iLib.data.math.function.IFunctionX<Double, Double>() {
			public Double value(Double x) { return Math.pow(x, n); }
			public void setParameter(String name, Object value) {}
			public Object getParameter(String name) { return null; }
		};
	}

	@Test
	public void buildDistributionTabulatesTheTreeByPeriod() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/markov/diffusion/R1/Diffusion.xml");
		// The action is built directly rather than through the context and is wired by hand before
		// actionPerformed: the parameters item from the built application, a fresh table group,
		// and the state class given by its fully qualified name.
		dalnero.action.stats.markov.diffusion.R1.BuildDistributionAction build = new dalnero.action.stats.markov.diffusion.R1.BuildDistributionAction();
		build.setParametersItem((jkr.datalink.iApp.input.IParametersItem) app.getApplicationItem("Parameters"));
		ITableContainer tables = new jkr.datalink.lib.data.component.table.AppTableGroup();
		build.setTableContainer(tables);
		build.setStateClassName("dalnero.lib.stats.markov.diffusion.state.R1.StateDiffusionCtrlR1");
		build.actionPerformed(null);
		// the state column, then t = 0, 0.1, ..., 1: the probabilities of each period sum to 1
		jkr.datalink.iLib.data.component.table.ITableElement<Object> pdf = tables.getTableElement("(t;state)=>density");
		// There are 12 columns: one state column plus 11 periods from t = 0 to t = 1 in steps of
		// 0.1, the last named "t = 1".
		assertEquals(12, pdf.getColNames().size());
		assertEquals("t = 1", pdf.getColNames().get(11));
		double sum = 0;
		// Blank cells are skipped before parsing, since parseDouble would throw on them; only
		// filled cells count toward the sum.
		for (Object p : pdf.getColData("t = 1")) if (!p.toString().isEmpty()) sum += num(p);
		assertEquals(1.0, sum, 1e-6);
		assertEquals(12, tables.getTableElement("(t;state)=>cdf").getColNames().size());
	}

	@Test
	public void panelX0AndDtBuildTheTreeAndSaveWritesThem() throws Exception {
		java.nio.file.Path file = java.nio.file.Paths.get("resources/dalnero/app/stats/markov/diffusion/R1/Parameters.properties");
		// The parameters file is read into memory first because the save click below overwrites
		// it; the finally block writes these bytes back even when an assertion fails.
		byte[] saved = java.nio.file.Files.readAllBytes(file);
		try {
			IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/markov/diffusion/R1/Diffusion.xml");
			// Typing into the text fields before the click sets x0 = 2 and dt = 0.25 for the next
			// sample path.
			jkr.core.iApp.IAbstractApplicationItem parameters = app.getApplicationItem("Parameters");
			((javax.swing.JTextField) parameters.getComponent("StateValue0")).setText("2");
			((javax.swing.JTextField) parameters.getComponent("dt")).setText("0.25");
			Object item = app.getApplicationItem("SamplePath");
			((javax.swing.JButton) DistributionAppTest.field(item, "bPlot")).doClick(0);
			jkr.datalink.iLib.data.component.table.ITableElement<Object> table =
					((ITableContainer) DistributionAppTest.field(item, "tableContainer")).getTableElement("sample path");
			// T = 1 in steps of 0.25 from x0 = 2
			assertEquals(5, table.getColData("t").size());
			// 1 / 0.25 = 4 steps give 5 grid points, the last at t = 1.
			assertEquals(1.0, num(table.getColData("t").get(4)), 1e-9);
			assertEquals(2.0, num(table.getColData("xt0").get(0)), 1e-9);
			((javax.swing.JButton) DistributionAppTest.field(parameters, "bSaveParams")).doClick(0);
			String text = new String(java.nio.file.Files.readAllBytes(file), "UTF-8");
			// Saved entries take the form name :=: value; the (?s) flag lets .* span line breaks
			// so the entry can sit anywhere in the file, and the \s after the value stops a longer
			// value such as 20 from matching.
			assertTrue(text, text.matches("(?s).*StateValue0\\s*:=:\\s*2\\s.*"));
			assertTrue(text, text.matches("(?s).*dt\\s*:=:\\s*0\\.25\\s.*"));
		} finally {
			java.nio.file.Files.write(file, saved);
		}
	}
}
