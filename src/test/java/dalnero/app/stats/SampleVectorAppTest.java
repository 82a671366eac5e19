/*
 * Writes a CSV to a temporary file, loads it into the sample-vector node's Summary and Histogram
 * items, picks a column and checks the summary and frequency tables and the fitted normal curve.
 * Before each run the tests set filePath, call loadSample and choose the column in vectorBox.
 */
package dalnero.app.stats;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.app.stats.basic.vector.HistogramItem;
import dalnero.app.stats.basic.vector.SummaryStatsItem;

/**
 * EcoExplorer's sample-vector node: a sample file loaded by the items its Spring context builds,
 * then its summary table and histogram.
 */
public class SampleVectorAppTest {

	@Test
	public void summaryAndHistogramOfASampleColumn() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/basic/vector/SampleVector.xml");
		SummaryStatsItem summary = (SummaryStatsItem) app.getApplicationItem("Summary");
		// createTempFile gives a fresh path for each run, and the test does not delete it.
		java.io.File file = java.io.File.createTempFile("sample", ".csv");
		java.nio.file.Files.write(file.toPath(), java.util.Arrays.asList("id,x", "1,2", "2,4", "3,9"));
		((javax.swing.JTextField) DistributionAppTest.field(summary, "filePath")).setText(file.getAbsolutePath());
		summary.loadSample();
		((javax.swing.JComboBox<?>) DistributionAppTest.field(summary, "vectorBox")).setSelectedItem(file.getName() + "#x");
		summary.runApplicationItem();
		// The summary table is read from the Histogram item's container, so Summary writes into a
		// container the two items share.
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(app.getApplicationItem("Histogram"), "tableContainer");
		List<String> values = tables.<String>getTableElement("summary").getColData("value");
		assertEquals(3.0, Double.parseDouble(values.get(0)), 1e-9);
		// For the values 2, 4 and 9, index 0 holds the count 3, and index 3 holds 5.0, equal to
		// the mean 15 / 3.
		assertEquals(5.0, Double.parseDouble(values.get(3)), 1e-9);

		HistogramItem histogram = (HistogramItem) app.getApplicationItem("Histogram");
		((javax.swing.JTextField) DistributionAppTest.field(histogram, "filePath")).setText(file.getAbsolutePath());
		histogram.loadSample();
		((javax.swing.JComboBox<?>) DistributionAppTest.field(histogram, "vectorBox")).setSelectedItem(file.getName() + "#x");
		histogram.runApplicationItem();
		double total = 0;
		// This checks only that the frequencies add up to something positive, not the count in
		// each bin.
		for (String f : tables.<String>getTableElement("frequency").getColData("frequency")) total += Double.parseDouble(f);
		assertTrue(total > 0);
	}

	@Test
	public void histogramBinsWithTheChosenMethodAndDrawsTheNormalPdfAtBinCentres() throws Exception {
		HistogramItem histogram = histogramOfOneToNineteenAndHundred();
		histogram.runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(histogram, "tableContainer");
		// Sturges (the first choice): ceil(log2(20) + 1) = 6 bins
		List<Double> centres = tables.<Double>getTableElement("frequency").getColData("xdata");
		assertEquals(6, centres.size());
		Object canvas = DistributionAppTest.field(DistributionAppTest.field(histogram, "plotHistogramAction"), "myShapeDrawable2D");
		double[] x = ((jkr.graphics.iLib.draw2d.MyDrawable2D.Line2D) ((jkr.graphics.iLib.draw2d.MyDrawable2D) canvas).getElement("normfit")).getX();
		assertEquals(6, x.length);
		// The list is typed Double but each entry is converted through its text, so the check
		// holds whatever number type the table stores; the normfit line has one point at each bin
		// centre.
		for (int i = 0; i < 6; i++) assertEquals(Double.parseDouble(centres.get(i) + ""), x[i], 1e-9);
	}

	@Test
	public void freedmanDiaconisBinsAreTwiceTheInterquartileRangeWide() throws Exception {
		HistogramItem histogram = histogramOfOneToNineteenAndHundred();
		((javax.swing.JComboBox<?>) ((java.util.Map<?, ?>) DistributionAppTest.field(histogram, "options")).get("bins")).setSelectedItem("methodFreemanDiaconis");
		histogram.runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(histogram, "tableContainer");
		// IQR = 15.25 - 5.75 = 9.5, width 2 * 9.5 * 20^(-1/3) = 7.0, so ceil(99 / 7.0) = 15 bins
		assertEquals(15, tables.<Double>getTableElement("frequency").getColData("xdata").size());
	}

	/** The Histogram item with the sample 1..19 and 100 loaded and its x chosen. */
	private static HistogramItem histogramOfOneToNineteenAndHundred() throws Exception {
		IAbstractApplication app = ApplicationFactory.buildApplication("resources/dalnero/app/stats/basic/vector/SampleVector.xml");
		java.io.File file = java.io.File.createTempFile("sample", ".csv");
		// The outlier 100 comes first with id 20, followed by 1..19, so binning cannot rely on
		// file order; the range from 1 to 100 is 99.
		List<String> lines = new java.util.ArrayList<String>(java.util.Arrays.asList("id,x", "20,100"));
		for (int i = 1; i < 20; i++) lines.add(i + "," + i);
		java.nio.file.Files.write(file.toPath(), lines);
		HistogramItem histogram = (HistogramItem) app.getApplicationItem("Histogram");
		((javax.swing.JTextField) DistributionAppTest.field(histogram, "filePath")).setText(file.getAbsolutePath());
		histogram.loadSample();
		((javax.swing.JComboBox<?>) DistributionAppTest.field(histogram, "vectorBox")).setSelectedItem(file.getName() + "#x");
		return histogram;
	}
}
