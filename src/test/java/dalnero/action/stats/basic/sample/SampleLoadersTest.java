/*
 * Runs the three sample loaders on the shipped CSV files and checks counts and single values. It
 * then feeds the numeric loader a temporary file that has one non-numeric cell and checks that
 * loading fails.
 */
package dalnero.action.stats.basic.sample;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import dalnero.iLib.stats.sample.ISample;

/**
 * The sample loaders on the sample files shipped under resources/dalnero/app/stats/data.
 */
public class SampleLoadersTest {

	static final String DATA = "resources/dalnero/app/stats/data/";

	@Test
	public void plainNumericAndTimeSeriesSamples() throws Exception {
		List<ISample<String, String>> plain = new LoadSampleFile().loadSampleList(DATA + "sample.csv", true, 0);
		assertEquals(2, plain.size());
		// Values are looked up by the string key "2".
		assertEquals("Oslo", plain.get(0).getValueMap().get("2"));

		List<ISample<String, Number>> numeric = new LoadSampleNumericFile().loadSampleNumericList(DATA + "numeric.csv", true, 0);
		assertEquals(2, numeric.size());
		// Numeric values come back as Number and are compared as doubles within 1e-9.
		assertEquals(170.8, numeric.get(0).getValueMap().get("1").doubleValue(), 1e-9);

		List<ISample<Date, Number>> series = new LoadSampleTimeSeriesFile().loadSampleTimeSeriesList(DATA + "timeseries.csv", true, 0);
		// Only the size of the first series' value map is checked, not its dates or values.
		assertEquals(40, series.get(0).getValueMap().size());
	}

	@Test
	public void aNonNumericCellGivesTheLoadersMessage() throws Exception {
		File file = File.createTempFile("sample", ".csv");
		// A header line and two rows, where the second row's "abc" is the cell that cannot be read
		// as a number.
		Files.write(file.toPath(), Arrays.asList("id,x", "1,2.5", "2,abc"));
		try {
			new LoadSampleNumericFile().loadSampleNumericList(file.getAbsolutePath(), true, 0);
			fail("a non-numeric cell must not load");
		} catch (NumberFormatException e) {
			// The message has the form the JDK number parsers give for bad input.
			assertEquals("For input string: \"abc\"", e.getMessage());
		}
	}
}
