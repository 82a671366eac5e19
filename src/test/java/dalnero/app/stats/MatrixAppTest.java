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

	@Test
	public void anovaAndPcaOfTheInputColumns() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/basic/matrix/Matrix.xml");
		((InputItem) app.getApplicationItem("Input")).setText("a,b\n1,4\n2,5\n3,6");
		app.getApplicationItem("Anova").runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(app.getApplicationItem("Anova"), "tableContainer");
		ITableElement<String> anova = tables.getTableElement("anova");
		assertEquals("[Between groups, Within groups, Total]", anova.getColData("key").toString());
		assertEquals("[13.5, 4.0, 17.5]", anova.getColData("Sum of Squares").toString());
		assertEquals("13.5", anova.getColData("F-ratio").get(0));
		app.getApplicationItem("PCA").runApplicationItem();
		ITableElement<String> pca = tables.getTableElement("pca");
		assertEquals("[0.71, 0.71, 0, 0]", pca.getColData("2").toString());
		assertEquals("1.33", pca.getColData("1").get(2));
	}
}
