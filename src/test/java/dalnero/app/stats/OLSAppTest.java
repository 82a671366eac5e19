package dalnero.app.stats;

import static org.junit.Assert.*;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * EcoExplorer's OLS node: the Run button of the item its Spring context builds estimates y on x of
 * the sample data and plots it.
 */
public class OLSAppTest {

	/** The OLS item after Run on the rows x = 0, ..., rows-1 and y = 1 + 2x +- 0.5 typed into its data area. */
	private static Object runOLS(int rows) throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/linear/OLS.xml");
		Object item = app.getApplicationItem("OLSGraph");
		StringBuilder data = new StringBuilder("x,y");
		// Even rows add 0.5 and odd rows subtract it, so the fit lands near 1 + 2x but not on it.
		for (int i = 0; i < rows; i++) data.append("\n" + i + "," + (1 + 2 * i + (i % 2 == 0 ? 0.5 : -0.5)));
		((javax.swing.JTextArea) DistributionAppTest.field(item, "dataArea")).setText(data.toString());
		((javax.swing.JButton) DistributionAppTest.field(item, "bRun")).doClick();
		return item;
	}

	/** The slope column of the item's output table. */
	private static java.util.List<String> slope(Object item) throws Exception {
		// The output table belongs to the drawOutputAction field, not to the item itself.
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(
				DistributionAppTest.field(item, "drawOutputAction"), "tableContainer");
		return tables.<String>getTableElement("output").getColData("slope");
	}

	@Test
	public void runEstimatesTheSampleRegression() throws Exception {
		Object item = runOLS(20);
		java.util.List<String> slope = slope(item);
		// The slope column holds both coefficients. For 20 rows, sum (x - 9.5) e = -5 and Sxx =
		// 665, so the slope is 2 - 5/665 = 1.99248 and the intercept is 20 - 1.99248 * 9.5 =
		// 1.07143.
		assertEquals(1.0714285714, Double.parseDouble(slope.get(0)), 1e-8);
		assertEquals(1.9924812030, Double.parseDouble(slope.get(1)), 1e-8);
		jkr.graphics.iLib.draw2d.MyDrawable2D canvas = (jkr.graphics.iLib.draw2d.MyDrawable2D) DistributionAppTest.field(item, "myDrawable2D");
		assertNotNull(canvas.getElement("xy"));
		assertNotNull(canvas.getElement("xyhat"));
	}

	@Test
	public void runEstimatesTwelveRows() throws Exception {
		java.util.List<String> slope = slope(runOLS(12));
		// For 12 rows, sum (x - 5.5) e = -3 and Sxx = 143, so the slope is 2 - 3/143 = 1.97902 and
		// the intercept is 12 - 1.97902 * 5.5 = 1.11538.
		assertEquals(1.1153846154, Double.parseDouble(slope.get(0)), 1e-8);
		assertEquals(1.9790209790, Double.parseDouble(slope.get(1)), 1e-8);
	}
}
