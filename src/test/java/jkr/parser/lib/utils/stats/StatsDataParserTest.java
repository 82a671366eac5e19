/*
 * Checks that parsing text columns into data vectors turns a blank cell into NaN.
 */
package jkr.parser.lib.utils.stats;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import jkr.datalink.iLib.data.stats.IStatsDataVector;

public class StatsDataParserTest {

	@Test
	public void blankCellOfAColumnBecomesNaN() {
		List<List<String>> cols = Arrays.asList(Arrays.asList("1", "", "3"));
		List<IStatsDataVector> v = new StatsDataParser().parseDataCols(cols, "s", Arrays.asList("x"), 0, -1);
		// The list comparison passes even with NaN, because Double.equals counts NaN as equal to
		// NaN.
		assertEquals(Arrays.asList(1.0, Double.NaN, 3.0), v.get(0).getVector());
	}
}
