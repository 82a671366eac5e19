package jkr.core.utils.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Lists as the consoles show them: the first five items, then the last one. */
public class FormatUtilsTest {

	@Test
	public void aListOfSixShowsEveryItemSeparated() {
		// Called first so the result rests on the default settings, not on any a previous test
		// left.
		FormatUtils.setDefaultValues();
		assertEquals("[1, 2, 3, 4, 5, 6]", FormatUtils.format(Arrays.asList(1, 2, 3, 4, 5, 6)));
	}
}
