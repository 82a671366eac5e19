/*
 * Builds the regression application, types a CSV table into its Input item and runs the Linear and
 * Kernel items, then reads every result from the Linear item's table container, including the
 * "output" table checked after the Kernel run. runLinear fixes the data as y = 1 + 2x, plus 0.5 on
 * even rows and minus 0.5 on odd rows, so the expected OLS values can be worked by hand.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

import dalnero.app.stats.basic.regression.InputItem;

/**
 * EcoExplorer's regression node: linear and kernel regression of y on x run by the items its
 * Spring context builds.
 */
public class RegressionAppTest {

	/** The regression node with the rows x = 0, ..., rows-1 and y = 1 + 2x +- 0.5 typed in and its Linear item run. */
	private static IAbstractApplication runLinear(int rows) throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/basic/regression/Regression.xml");
		StringBuilder data = new StringBuilder("x,y");
		// Row 3, for example, gives 1 + 6 − 0.5 = 6.5; the alternating ±0.5 averages to zero over
		// an even row count, but it tilts the fitted slope slightly below 2.
		for (int i = 0; i < rows; i++) data.append("\n" + i + "," + (1 + 2 * i + (i % 2 == 0 ? 0.5 : -0.5)));
		((InputItem) app.getApplicationItem("Input")).setText(data.toString());
		// The Linear item is run here, so each test starts from a fitted linear model.
		app.getApplicationItem("Linear").runApplicationItem();
		return app;
	}

	private static ITableContainer tables(IAbstractApplication app) throws Exception {
		return (ITableContainer) DistributionAppTest.field(app.getApplicationItem("Linear"), "tableContainer");
	}

	@Test
	public void linearAndKernelRegressionOfTheInput() throws Exception {
		IAbstractApplication app = runLinear(20);
		ITableContainer tables = tables(app);
		ITableElement<String> estimation = tables.getTableElement("estimation");
		// For 20 rows the mean of x is 9.5, Sxx = 665 and the noise adds −5 to Sxy, so slope = 2 −
		// 5/665 ≈ 1.99248 and const = 20 − 9.5·slope ≈ 1.07143.
		assertEquals(1.0714285714, Double.parseDouble(estimation.getColData("const").get(0)), 1e-8);
		assertEquals(1.9924812030, Double.parseDouble(estimation.getColData("x").get(0)), 1e-8);
		app.getApplicationItem("Kernel").runApplicationItem();
		ITableElement<String> output = tables.getTableElement("output");
		assertEquals(20, output.getColData("yhat").size());
		for (String yhat : output.getColData("yhat")) {
			double v = Double.parseDouble(yhat);
			// The kernel fit is only checked to stay inside [1.5, 38.5], the range of the observed
			// y (row 0 gives 1.5, row 19 gives 38.5).
			assertTrue(yhat, v >= 1.5 && v <= 38.5);
		}
	}

	@Test
	public void kernelRegressionNamesEachAxisAfterItsOwnVariable() throws Exception {
		IAbstractApplication app = runLinear(12);
		final java.util.Map<Object, Object> attributes = new java.util.HashMap<Object, Object>();
		// The holder records every attribute the Kernel item sets, keyed by path, so the axis
		// names can be read back afterwards; its getters are never used.
		app.getApplicationItem("Kernel").addAttributeHolder(new jkr.core.iLib.IAttributeHolder() {
			public <X, Y> void setAttribute(X key, Y value) { attributes.put(key, value); }
			public <X, Y> Y getAttribute(X key) { return null; }
			public <X, Y> java.util.Map<X, Y> getPathToAttributeMap() { return null; }
		});
		app.getApplicationItem("Kernel").runApplicationItem();
		assertEquals("x", attributes.get("/component[@id='xname']/"));
		assertEquals("y", attributes.get("/component[@id='yname']/"));
	}

	@Test
	public void linearRegressionOfTwelveRows() throws Exception {
		ITableElement<String> estimation = tables(runLinear(12)).getTableElement("estimation");
		// For 12 rows Sxx = 143 and the noise term is −3, so slope = 2 − 3/143 ≈ 1.97902 and const
		// = 12 − 5.5·slope ≈ 1.11538.
		assertEquals(1.1153846154, Double.parseDouble(estimation.getColData("const").get(0)), 1e-8);
		assertEquals(1.9790209790, Double.parseDouble(estimation.getColData("x").get(0)), 1e-8);
	}
}
