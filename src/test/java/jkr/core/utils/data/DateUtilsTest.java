package jkr.core.utils.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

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

	@Test
	public void monthlyBusinessDayScheduleKeepsTheDayOfMonthAfterAWeekendDate() {
		// 15 Jun 2024 is a Saturday and moves to Friday 14 Jun; July and August stay on the 15th
		List<Date> dates = DateUtils.getBusinessDayList(date(2024, 5, 15), date(2024, 8, 20), 12, false, true);
		assertEquals(Arrays.asList(date(2024, 5, 15), date(2024, 6, 14), date(2024, 7, 15),
				date(2024, 8, 15), date(2024, 8, 20)), dates);
	}
}
