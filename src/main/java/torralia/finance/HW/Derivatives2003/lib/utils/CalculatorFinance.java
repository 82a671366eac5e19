/*
 * Builds a day-by-day calendar between two dates and precomputes lookups keyed by each date: its
 * day, week and month index, day of month, whether it is a weekday, its neighbouring weekdays, and
 * matching dates in the next and previous month. setCalculatorFinance fills the basic maps in one
 * pass and then calls setBusinessDateMap and setMonthDates, which both read the dates list and
 * maps it built. Only Saturday and Sunday count as non-business days.
 */
package torralia.finance.HW.Derivatives2003.lib.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalculatorFinance {
	
	private List<Date> dates;
	private Map<Date, Integer> dateIndexMap;
	private Map<Date, Integer> weekIndexMap;
	private Map<Date, Integer> monthIndexMap;
	private Map<Date, Integer> dayOfMonthIndex;
	private Map<Date, Boolean> businesDateMap;
	
	private Map<Date, Boolean> endMonthMap;
	private Map<Date, Date> nextMonthDateMap;
	private Map<Date, Date> nextMonthEndDateMap;
	private Map<Date, Date> nextBusinessDateMap;
	private Map<Date, Date> prevMonthDateMap;
	private Map<Date, Date> prevMonthEndDateMap;
	private Map<Date, Date> prevBusinessDateMap;
	/**
	 * Month index to a map from day of month to date, in date order; every month after the first
	 * starts at day 1.
	 */
	private Map<Integer, Map<Integer, Date>> monthDatesMap;

	public void setCalculatorFinance(Date dateStart, Date dateEnd) {
		Calendar cal = Calendar.getInstance();
		// Widens the range so both ends are weekdays: a weekend start moves back to Friday, a
		// weekend end forward to Monday.
		dateStart = getPrevBusinesDate(cal, dateStart);
		dateEnd = getNextBusinesDate(cal, dateEnd);
		// Both helpers move cal, so it is reset to the start before walking.
		cal.setTime(dateStart);
		this.dates = new ArrayList<Date>();
		this.dateIndexMap = new LinkedHashMap<Date, Integer>();
		this.weekIndexMap = new LinkedHashMap<Date, Integer>();
		this.monthIndexMap = new LinkedHashMap<Date, Integer>();
		this.dayOfMonthIndex = new LinkedHashMap<Date, Integer>();
		this.businesDateMap = new LinkedHashMap<Date, Boolean>();
		this.monthDatesMap = new LinkedHashMap<Integer, Map<Integer, Date>>();
		Date date = dateStart;
		int iDay = 0, iWeek = 0, iMonth = 0;
		int monthPrev = cal.get(Calendar.MONTH);
		// Each date keeps the start's clock time, so the end day is included only when dateEnd's
		// time of day is not earlier than the start's.
		while (date.before(dateEnd) || date.equals(dateEnd)) {
			//*** set values ***
			dates.add(date);
			dateIndexMap.put(date, iDay);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			// Weeks begin on Monday; the first date opens week 0 whatever its weekday.
			if (dayOfWeek == Calendar.MONDAY && iDay > 0) iWeek++;
			weekIndexMap.put(date, iWeek);
			int monthCurr = cal.get(Calendar.MONTH);
			// The month index rises by one on each change of calendar month, so a partial first
			// month still gets index 0.
			if (monthCurr != monthPrev) {
				iMonth++;
				monthPrev = monthCurr;
			}
			monthIndexMap.put(date, iMonth);
			int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			dayOfMonthIndex.put(date, dayOfMonth);
			if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
				businesDateMap.put(date, true);
			} else {
				businesDateMap.put(date, false);
			}
			if (!this.monthDatesMap.containsKey(iMonth)) {
				this.monthDatesMap.put(iMonth, new LinkedHashMap<Integer, Date>());
			}
			Map<Integer, Date> monthDates = this.monthDatesMap.get(iMonth);
			monthDates.put(dayOfMonth, date);
			//*** add a day ***
			cal.add(Calendar.DAY_OF_YEAR, 1);
			date = cal.getTime();
			iDay++;
		}
		setBusinessDateMap();
		setMonthDates();
	}
	
	private void setBusinessDateMap() {
		this.nextBusinessDateMap = new LinkedHashMap<Date, Date>();
		this.prevBusinessDateMap = new LinkedHashMap<Date, Date>();
		int n = this.dates.size();
		Date[] _dates = this.dates.toArray(new Date[n]);
		for (int i = 0; i < n; i++) {
			Date date = _dates[i];
			// Looks at most three days ahead, enough to cross a weekend from Friday; indices are
			// clamped to the last date, so the last date, a weekday, is its own next business
			// date, and the first date is likewise its own previous one. null if none of the three
			// is a weekday.
			Date date1 = _dates[Math.min(i+1, n-1)];
			Date date2 = _dates[Math.min(i+2, n-1)];
			Date date3 = _dates[Math.min(i+3, n-1)];
			Date bdNext = businesDateMap.get(date1) ? date1 :
				businesDateMap.get(date2) ? date2 :
				businesDateMap.get(date3) ? date3 : null;
			nextBusinessDateMap.put(date, bdNext);
			Date _date1 = _dates[Math.max(i-1, 0)];
			Date _date2 = _dates[Math.max(i-2, 0)];			
			Date _date3 = _dates[Math.max(i-3, 0)];
			Date bdPrev = businesDateMap.get(_date1) ? _date1 :
				businesDateMap.get(_date2) ? _date2 :
				businesDateMap.get(_date3) ? _date3 : null;
			prevBusinessDateMap.put(date, bdPrev);
		}
	}

	private void setMonthDates() {
		this.endMonthMap = new LinkedHashMap<Date, Boolean>();
		this.nextMonthDateMap = new LinkedHashMap<Date, Date>();
		this.nextMonthEndDateMap = new LinkedHashMap<Date, Date>();
		this.prevMonthDateMap = new LinkedHashMap<Date, Date>();
		this.prevMonthEndDateMap = new LinkedHashMap<Date, Date>();
		int n = this.dates.size();
		Date[] _dates = this.dates.toArray(new Date[n]);
		int iMonth;
		int monthPrev = 0;
		for (int i = 0; i < n; i++) {
			Date date = _dates[i];
			iMonth = this.monthIndexMap.get(date);
			// A rise in month index marks the day before as a month end; the last date gets no
			// entry.
			if (iMonth > monthPrev) {
				this.endMonthMap.put(_dates[i-1], true);
				monthPrev = iMonth;
			} else if (i > 0){
				this.endMonthMap.put(_dates[i-1], false);
			}
		}
		int nMonth = monthDatesMap.size();
		for (int i : this.monthDatesMap.keySet()) {
			iMonth = i;
			Map<Integer, Date> monthDates = this.monthDatesMap.get(iMonth) ;
			//*** next month dates ***
			if (iMonth < nMonth-1) {
				Map<Integer, Date> _monthDates = this.monthDatesMap.get(iMonth+1);
				// Months after the first start at day 1, so the key equal to the map size is the
				// last recorded day, for example 28 for a full February.
				Date _dateEOM = _monthDates.get(_monthDates.size());
				for (int iDate : monthDates.keySet()) {
					Date date = monthDates.get(iDate);
					nextMonthDateMap.put(date, _monthDates.containsKey(iDate) ? 
							_monthDates.get(iDate) : _dateEOM);
					nextMonthEndDateMap.put(date, _dateEOM);
				}				
			}
			//*** previous month dates ***
			if (iMonth > 0) {
				Map<Integer, Date> _monthDates = this.monthDatesMap.get(iMonth-1);
				Date _dateEOM = null;
				// The previous month may be month 0, which can start mid-month, so its last date
				// is found by iterating rather than by size.
				for (Date _d : _monthDates.values()) _dateEOM = _d;
				for (int iDate : monthDates.keySet()) {
					Date date = monthDates.get(iDate);
					prevMonthDateMap.put(date, _monthDates.containsKey(iDate) ? 
							_monthDates.get(iDate) : _dateEOM);
					prevMonthEndDateMap.put(date, _dateEOM);
				}				
			}
		}
	}
	
	private Date getNextBusinesDate(Calendar cal, Date date) {
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SATURDAY) {
			cal.add(Calendar.DAY_OF_YEAR, 2);
		} else if (dayOfWeek == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}
		date = cal.getTime();
		return date;
	}
	
	private Date getPrevBusinesDate(Calendar cal, Date date) {
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SATURDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -1);
		} else if (dayOfWeek == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -2);
		}
		date = cal.getTime();
		return date;
	}
	
}
