package dalnero.app.stats;

import static org.junit.Assert.*;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * EcoExplorer's panel LSDV node: the Run button of the item its Spring context builds estimates
 * the fixed-effects regression of the sample panel, drawn in 2D and 3D.
 */
public class LSDVAppTest {

	@Test
	public void runEstimatesTheSamplePanel() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/panel/LSDV.xml");
		Object item = app.getApplicationItem("LSDVGraph2d");
		((javax.swing.JButton) DistributionAppTest.field(item, "bRun")).doClick();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(
				DistributionAppTest.field(item, "drawOutputAction"), "tableContainer");
		// the within (fixed effects) slope of the sample panel, computed by hand from its two markets
		assertEquals(2.0296387879, Double.parseDouble(tables.<String>getTableElement("output").getColData("slope").get(1)), 1e-8);
		assertNotNull(((jkr.graphics.iLib.draw2d.MyDrawable2D) DistributionAppTest.field(item, "myDrawable2D")).getElement("xyhat"));

		Object item3d = app.getApplicationItem("LSDVGraph3d");
		((javax.swing.JButton) DistributionAppTest.field(item3d, "bRun")).doClick();
		Object surface = DistributionAppTest.field(item3d, "myDrawable3D");
		assertTrue(((java.util.Map<?, ?>) DistributionAppTest.field(surface, "surfaceList")).containsKey("yhat"));
	}

	@Test
	public void runEstimatesAPanelOfTwelveRows() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/panel/LSDV.xml");
		Object item = app.getApplicationItem("LSDVGraph2d");
		StringBuilder data = new StringBuilder("a_x,a_y,b_x,b_y");
		for (int i = 0; i < 12; i++) {
			double bx = 1 + 0.5 * i;
			// In market a, x = i and y = 1 + 2x +-0.5. In market b, x = 1 + 0.5i and y = 5 + 3x,
			// plus 0.4 when i % 3 == 0 and -0.2 otherwise.
			data.append("\n" + i + "," + (1 + 2 * i + (i % 2 == 0 ? 0.5 : -0.5)) + "," + bx + "," + (5 + 3 * bx + (i % 3 == 0 ? 0.4 : -0.2)));
		}
		((javax.swing.JTextArea) DistributionAppTest.field(item, "dataArea")).setText(data.toString());
		((javax.swing.JButton) DistributionAppTest.field(item, "bRun")).doClick();
		// The within slope is (Sxy_a + Sxy_b)/(Sxx_a + Sxx_b) = (283 + 106.05)/(143 + 35.75) =
		// 2.1765034965.
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(
				DistributionAppTest.field(item, "drawOutputAction"), "tableContainer");
		// the within slope of the two markets, computed by hand
		assertEquals(2.1765034965, Double.parseDouble(tables.<String>getTableElement("output").getColData("slope").get(1)), 1e-8);
	}

	@Test
	public void plot2dPutsThePointsAtTheirX() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/panel/LSDV.xml");
		Object item = app.getApplicationItem("LSDVGraph2d");
		((javax.swing.JButton) DistributionAppTest.field(item, "bRun")).doClick();
		double[] x = ((jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D) ((jkr.graphics.iLib.draw2d.MyDrawable2D)
				DistributionAppTest.field(item, "myDrawable2D")).getElement("xy")).getX();
		// the sample's x columns run from 0 (market a) to 9
		assertEquals(20, x.length);
		assertEquals(0.0, x[0], 1e-9);
		assertEquals(9.0, x[19], 1e-9);
	}
}
