/*
 * Types comma-separated columns into the matrix node's Input item, runs the Anova or PCA item and
 * reads the tables and result panel they fill. run builds a fresh application on each call, so the
 * tests share no state.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

import dalnero.app.stats.basic.matrix.InputItem;

/**
 * EcoExplorer's sample-matrix node: ANOVA and PCA of the input columns, run by the items its
 * Spring context builds.
 */
public class MatrixAppTest {

	/** The matrix node with the input typed in and the named item run. */
	private static IAbstractApplication run(String input, String itemName) throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/basic/matrix/Matrix.xml");
		((InputItem) app.getApplicationItem("Input")).setText(input);
		app.getApplicationItem(itemName).runApplicationItem();
		return app;
	}

	private static ITableContainer tables(IAbstractApplication app, String itemName) throws Exception {
		return (ITableContainer) DistributionAppTest.field(app.getApplicationItem(itemName), "tableContainer");
	}

	@Test
	public void anovaAndPcaOfTheInputColumns() throws Exception {
		IAbstractApplication app = run("a,b\n1,4\n2,5\n3,6", "Anova");
		ITableContainer tables = tables(app, "Anova");
		ITableElement<String> anova = tables.getTableElement("anova");
		assertEquals("[Between groups, Within groups, Total]", anova.getColData("key").toString());
		// Columns 1,2,3 and 4,5,6 have means 2 and 5 around 3.5, so between = 6 * 1.5^2 = 13.5,
		// within = 2 + 2 = 4 and total = 17.5; with 1 and 4 degrees of freedom, F = 13.5 / 1 =
		// 13.5.
		assertEquals("[13.5, 4.0, 17.5]", anova.getColData("Sum of Squares").toString());
		assertEquals("13.5", anova.getColData("F-ratio").get(0));
		app.getApplicationItem("PCA").runApplicationItem();
		// The pca table is looked up in the container taken from the Anova item, so both items
		// write into one shared container.
		ITableElement<String> pca = tables.getTableElement("pca");
		assertEquals("[-0.71, 0.71, 0, 0]", pca.getColData("2").toString());
		// With divisor n, column 1,2,3 has variance 2/3, and so do the other column and the
		// covariance. The leading eigenvalue is then 4/3, shown as 1.33; the other eigenvalue is 0
		// with loading (-0.71, 0.71).
		assertEquals("1.33", pca.getColData("1").get(2));
	}

	@Test
	public void anovaRunShowsItsTable() throws Exception {
		IAbstractApplication app = run("a,b\n1,4\n2,5\n3,6", "Anova");
		javax.swing.JPanel result = (javax.swing.JPanel) DistributionAppTest.field(app.getApplicationItem("Anova"), "resultPanel");
		assertEquals(1, result.getComponentCount());
		// The result panel holds one panel whose first child is a scroll pane around the table.
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) ((javax.swing.JPanel) result.getComponent(0)).getComponent(0)).getViewport().getView();
		assertEquals("Between groups", table.getValueAt(0, 0));
		assertEquals("13.5", table.getValueAt(0, 1));
		assertEquals("4.0", table.getValueAt(1, 2));
		assertEquals("17.5", table.getValueAt(2, 1));
		assertEquals("13.5", table.getValueAt(0, 4));
	}

	@Test
	public void pcaRowsHoldEachVariablesLoadings() throws Exception {
		// independent columns of variances 4, 1 and 0.25: the components are the axes, in that order
		IAbstractApplication app = run("a,b,c\n2,0,0\n-2,0,0\n0,1,0\n0,-1,0\n0,0,0.5\n0,0,-0.5", "PCA");
		ITableElement<String> pca = tables(app, "PCA").getTableElement("pca");
		assertEquals("[a, b, c, eigen values, explained variance]", pca.getColData("variable").toString());
		// An eigenvector's sign is arbitrary, so the unit loadings are compared by absolute value.
		assertEquals(1.0, Math.abs(Double.parseDouble(pca.getColData("1").get(0))), 1e-9);
		assertEquals(0.0, Double.parseDouble(pca.getColData("1").get(2)), 1e-9);
		assertEquals(1.0, Math.abs(Double.parseDouble(pca.getColData("2").get(1))), 1e-9);
		assertEquals(0.0, Double.parseDouble(pca.getColData("2").get(2)), 1e-9);
	}
}
