/*
 * Builds the ARMA node from its XML context, types the ten-point series y = 1..10 into the Input
 * item and checks the ACF and PACF tables its items fill, then drives the matrix parser's Swing
 * widgets directly. Widgets and tables are reached through private fields with
 * DistributionAppTest.field.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.app.stats.basic.regression.InputItem;

/**
 * EcoExplorer's ARMA and matrix parser nodes, driven through the items their Spring contexts
 * build.
 */
public class ArmaAndParserAppTest {

	@Test
	public void autocovarianceOfTheInputSeries() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/arma/Arma.xml");
		InputItem input = (InputItem) app.getApplicationItem("Input");
		// Before any text is set, setInputData loads the node's own data of 40 y values; the
		// asserted ACF values belong to the ten-point series, so the later run reads the text set
		// after this.
		input.setInputData();
		assertEquals(40, input.getInputData().get(jkr.datalink.iApp.input.DataInputType.y).getVector().size());
		input.setText("t,y\n0,1\n1,2\n2,3\n3,4\n4,5\n5,6\n6,7\n7,8\n8,9\n9,10");
		IAbstractApplicationItem acf = app.getApplicationItem("ACF");
		acf.runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(DistributionAppTest.field(acf, "plotACFAction"), "tableContainer");
		List<String> values = tables.<String>getTableElement("ACF").getColData("ACF");
		// Mean 5.5: at lag 0 the squared deviations sum to 82.5, and over T = 10 that gives 8.25;
		// at lag 1 the products sum to 57.75, also divided by 10 rather than 9, giving 5.775.
		assertEquals(8.25, Double.parseDouble(values.get(0)), 1e-9);
		assertEquals(5.775, Double.parseDouble(values.get(1)), 1e-9);
	}

	@Test
	public void parserTurnsTextIntoColumns() throws Exception {
		IAbstractApplicationItem parser = ApplicationFactory.buildApplication(
				"resources/dalnero/app/stats/symbolic/parser/MatrixParser.xml").getApplicationItem("MatrixParser");
		((javax.swing.JTextArea) DistributionAppTest.field(parser, "parserText")).setText("a;b\n1;2.5\n3;4");
		((javax.swing.JTextField) DistributionAppTest.field(parser, "delimiter")).setText(";");
		((javax.swing.JButton) DistributionAppTest.field(parser, "bParse")).doClick();
		javax.swing.JTable table = (javax.swing.JTable) DistributionAppTest.field(parser, "output");
		assertEquals("b", table.getColumnName(1));
		// getValueAt returns Double objects, and the "3" cell compares equal to 3.0, so cells are
		// parsed as numbers while the first row names the columns.
		assertEquals(2.5, table.getValueAt(0, 1));
		assertEquals(3.0, table.getValueAt(1, 0));
	}

	@Test
	public void pacfOfAShorterSeries() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/regression/arma/Arma.xml");
		IAbstractApplicationItem pacf = app.getApplicationItem("PACF");
		// PACF runs once on the node's own data before the text changes, so the second run has to
		// pick up the new series.
		pacf.runApplicationItem();
		((InputItem) app.getApplicationItem("Input")).setText("t,y\n0,1\n1,2\n2,3\n3,4\n4,5\n5,6\n6,7\n7,8\n8,9\n9,10");
		pacf.runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(DistributionAppTest.field(pacf, "plotPACFAction"), "tableContainer");
		List<String> values = tables.<String>getTableElement("PACF").getColData("PACF");
		// ten points keep T/5 = 2 autocovariances, 8.25 and 5.775: one partial autocorrelation 0.7
		assertEquals(1, values.size());
		assertEquals(0.7, Double.parseDouble(values.get(0)), 1e-9);
	}
}
