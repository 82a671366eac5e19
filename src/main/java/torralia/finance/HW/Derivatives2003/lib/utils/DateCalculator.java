/*
 * Static helpers turn two dates into a year fraction under several day-count conventions and
 * generate coupon dates stepping back from maturity. Fields are read through Calendar in the
 * default time zone; day differences and month steps come from DateUtils.
 */
package torralia.finance.HW.Derivatives2003.lib.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.DayCount;

import jkr.core.utils.data.DateUtils;

public class DateCalculator {
	
	public static double get30_360Factor(Date prev, Date date) {
		Calendar cdate = Calendar.getInstance();
		Calendar cprev = Calendar.getInstance();
		cdate.setTime(date);
		cprev.setTime(prev);
		int ydate = cdate.get(Calendar.YEAR), mdate = cdate.get(Calendar.MONTH), ddate = cdate.get(Calendar.DAY_OF_MONTH);
		int yprev = cprev.get(Calendar.YEAR), mprev = cprev.get(Calendar.MONTH), dprev = cprev.get(Calendar.DAY_OF_MONTH);
		// A start day of 31 becomes 30, and an end day of 31 becomes 30 only when the start is
		// then 30; from the 31st of one month to the 31st two months later this gives (60 +
		// 0)/360.
		dprev = Math.min(dprev, 30);
		ddate = ddate == 31 && dprev >= 30 ? 30 : ddate;
		return (360.0 * (ydate - yprev) + 30.0 * (mdate - mprev) + (ddate - dprev)) / 360.0; 		
	}
	
	public static double get30_365Factor(Date prev, Date date) {
		// Same thirty-day month count, over a 365-day year.
		return 360.0 * get30_360Factor(prev, date)/365.0;
	}
	
	public static double getACT_ACTFactor(Date prev, Date date) {
		Calendar cprev = Calendar.getInstance();
		Calendar cdate = Calendar.getInstance();
		Calendar ceoy1 = Calendar.getInstance();
		Calendar ceoy2 = Calendar.getInstance();
		cprev.setTime(prev);
		cdate.setTime(date);
		int yprev = cprev.get(Calendar.YEAR), ydate = cdate.get(Calendar.YEAR);
		if (ydate == yprev) {
			// Within one year: actual days over 365 or 366 for that year.
			return DateUtils.getDayDifference(prev, date)/(double)cdate.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else {
			ceoy1.set(yprev + 1, Calendar.JANUARY, 1);
			ceoy2.set(ydate, Calendar.JANUARY, 1);
			// Splits the span across years: the stub to Jan 1 after the first year, the stub from
			// Jan 1 of the last year, and whole years in between.
			return DateUtils.getDayDifference(prev, ceoy1.getTime())/(double)cprev.getActualMaximum(Calendar.DAY_OF_YEAR) +
					DateUtils.getDayDifference(ceoy2.getTime(), date)/(double)cdate.getActualMaximum(Calendar.DAY_OF_YEAR) +
					(ydate - yprev - 1);
		}
	}
	
	public static double getDayCountFactor(Date prev, Date date, DayCount dayCount) {
		switch (dayCount) {
			case ACT_360:
				return DateUtils.getDayDifference(prev, date)/360.0;
			case ACT_365:
				return DateUtils.getDayDifference(prev, date)/365.0;
			case THIRTY_360:
				return get30_360Factor(prev, date);
			case THIRTY_365:
				return get30_365Factor(prev, date);
			case ACT_ACT:
				return getACT_ACTFactor(prev, date);
		}
		// Reached for any constant no case matches; a null dayCount throws NullPointerException at
		// the switch.
		return Double.NaN;		
	}

	public static List<Date> getCouponPaymentDates(Date effectiveDate, Date maturityDate, int iFreq) {
		List<Date> cpnDates = new ArrayList<Date>();
		// Integer division: quarterly (4) steps 3 months, while a frequency not dividing 12, such
		// as 5, steps 2.
		int nMonth = 12/iFreq;
		Date date = maturityDate;
		// Steps back from maturity while strictly after effectiveDate, inserting at the front so
		// the list is ascending; the effective date itself is never included.
		while (date.after(effectiveDate)) {
			cpnDates.add(0, date);
			date = DateUtils.addMonths(date, -nMonth);
		}
		return cpnDates;
	}
	
}
