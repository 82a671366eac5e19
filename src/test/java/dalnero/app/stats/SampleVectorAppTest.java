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
		java.io.File file = java.io.File.createTempFile("sample", ".csv");
		java.nio.file.Files.write(file.toPath(), java.util.Arrays.asList("id,x", "1,2", "2,4", "3,9"));
		((javax.swing.JTextField) DistributionAppTest.field(summary, "filePath")).setText(file.getAbsolutePath());
		summary.loadSample();
		((javax.swing.JComboBox<?>) DistributionAppTest.field(summary, "vectorBox")).setSelectedItem(file.getName() + "#x");
		summary.runApplicationItem();
		ITableContainer tables = (ITableContainer) DistributionAppTest.field(app.getApplicationItem("Histogram"), "tableContainer");
		List<String> values = tables.<String>getTableElement("summary").getColData("value");
		assertEquals(3.0, Double.parseDouble(values.get(0)), 1e-9);
		assertEquals(5.0, Double.parseDouble(values.get(3)), 1e-9);

		HistogramItem histogram = (HistogramItem) app.getApplicationItem("Histogram");
		((javax.swing.JTextField) DistributionAppTest.field(histogram, "filePath")).setText(file.getAbsolutePath());
		histogram.loadSample();
		((javax.swing.JComboBox<?>) DistributionAppTest.field(histogram, "vectorBox")).setSelectedItem(file.getName() + "#x");
		histogram.runApplicationItem();
		double total = 0;
		for (String f : tables.<String>getTableElement("frequency").getColData("frequency")) total += Double.parseDouble(f);
		assertTrue(total > 0);
	}
}
