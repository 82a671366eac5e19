package jkr.core.utils.data;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Year fractions between dates and two-digit years. */
public class DateUtilsTest {

	static Date date(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d).getTime();
	}

	@Test
	public void yearFractionCountsTheDaysWithinAYearAndAcrossItsEnd() {
		// 1 Mar to 31 May is 91 days, 1 Dec to 31 Jan is 61 days, over the 366 used as a year
		assertEquals(91 / 366., DateUtils.getYearDblDifference(date(2023, 3, 1), date(2023, 5, 31)), 1e-12);
		assertEquals(61 / 366., DateUtils.getYearDblDifference(date(2023, 12, 1), date(2024, 1, 31)), 1e-12);
		assertEquals(2 + 61 / 366., DateUtils.getYearDblDifference(date(2021, 12, 1), date(2024, 1, 31)), 1e-12);
	}

	@Test
	public void fullYearFollowsTheCurrentYearAfterOtherDateSums() {
		DateUtils.addDays(date(1990, 1, 1), 1);
		int y = Calendar.getInstance().get(Calendar.YEAR) % 100 - 1;
		assertEquals(2000 + y, DateUtils.getFullYear(y));
	}
}
