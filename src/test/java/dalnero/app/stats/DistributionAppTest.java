/*
 * Builds the distributions node, sets a normal's mean and deviation as string attributes, fires
 * the plot action and reads the table named after the parsed parameters. It then switches the
 * combo to exponential and reuses the same action object. It also holds the reflective field
 * helper that the other tests in this package use.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

import dalnero.action.stats.basic.distribution.PlotDistributionAction;

/**
 * EcoExplorer's distributions node: the item its Spring context builds takes a distribution's
 * parameters from its panel and plots and tabulates the pdf and cdf.
 */
public class DistributionAppTest {

	@Test
	public void normalAndExponentialFromTheirParameterPanels() throws Exception {
		IAbstractApplicationItem item = ApplicationFactory.buildApplication(
				"resources/dalnero/app/stats/basic/distribution/Distribution.xml").getApplicationItem("DistributionItem");
		item.setAttribute("muN", "1");
		item.setAttribute("sigmaN", "2");
		PlotDistributionAction plot = (PlotDistributionAction) field(item, "plotDistributionAction");
		plot.actionPerformed(null);
		ITableContainer tables = (ITableContainer) field(item, "appTableGroup");
		ITableElement<String> normal = tables.getTableElement("normal(1.0;2.0)");
		List<String> x = normal.getColData("x");
		List<String> pdf = normal.getColData("pdf");
		// 101 grid points with index 50 at x = 1.0, so the middle point sits at the mean.
		assertEquals(101, x.size());
		assertEquals(1.0, Double.parseDouble(x.get(50)), 1e-9);
		// The normal density at its mean is 1/(sigma*sqrt(2*pi)), about 0.1995 for sigma 2, and
		// the cdf there is 0.5.
		assertEquals(1 / (2 * Math.sqrt(2 * Math.PI)), Double.parseDouble(pdf.get(50)), 1e-6);
		assertEquals(0.5, Double.parseDouble(normal.getColData("cdf").get(50)), 1e-6);

		((javax.swing.JComboBox<?>) field(item, "distrBox")).setSelectedItem("exponential");
		item.setAttribute("lambdaE", "2");
		plot.actionPerformed(null);
		ITableElement<String> exp = tables.getTableElement("exponential(2.0)");
		double x0 = Double.parseDouble(exp.getColData("x").get(0));
		// The exponential density lambda*exp(-lambda*x) is checked at the first grid point only.
		assertEquals(2 * Math.exp(-2 * x0), Double.parseDouble(exp.getColData("pdf").get(0)), 1e-6);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared by that exact class, so the loop climbs
		// superclasses. The first match wins, so a subclass field hides an equally named one above
		// it, and NoSuchFieldException follows once the climb passes Object.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
