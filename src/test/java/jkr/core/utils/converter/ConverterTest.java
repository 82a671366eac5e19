package jkr.core.utils.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** Cells read from a CSV file (IOFunctions.importcsv) are typed by Converter.toObject. */
public class ConverterTest {

	@Test
	public void toObjectKeepsWordsAndDates() {
		assertEquals(Boolean.TRUE, Converter.toObject("true"));
		assertEquals("bread", Converter.toObject("bread"));
		// A day/month/year cell with a day of 31 is typed as a Date.
		assertTrue(Converter.toObject("31/12/2020") instanceof Date);
	}
}
