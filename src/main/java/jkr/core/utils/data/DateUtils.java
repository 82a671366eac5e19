/*
 * Converts between text, Excel serial numbers and java.util.Date, and does calendar arithmetic:
 * adding periods, differences in days, months and years, month ends, weekend-skipping business
 * days, date schedules and linear interpolation of values over dates. Much of the arithmetic goes
 * through the shared static Calendar, so each such method first sets it from its argument, and a
 * method that calls another one must set it again afterwards, as the frequency schedule does.
 * Weekends are Saturday and Sunday; other days to skip come in only as explicit exclude lists.
 * Interpolation ranks dates by the day offsets from getDateIndex and blends the two neighbouring
 * known values.
 */
package jkr.core.utils.data;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.DateUtil;

public class DateUtils {

	/**
	 * Shared by addDays, addMonths, addYears, getLastDayOfMonth and the business-day methods;
	 * each caller resets it with setTime before use.
	 */
	private static Calendar cal = Calendar.getInstance();

	/**
	 * Fallback patterns, tried in this order when the requested pattern fails; the first that
	 * parses wins, so for ambiguous text such as 03/04/2020 the day-first patterns take precedence
	 * over the month-first ones.
	 */
	private static List<String> formatList = new ArrayList<String>();
	static {
		formatList.add("yyyy-MM-dd");
		formatList.add("dd/MM/yyyy");
		formatList.add("dd-MM-yyyy");
		formatList.add("dd-MMM-yyyy");
		formatList.add("dd-MM-yy");
		formatList.add("dd-MMM-yy");
		formatList.add("ddMMMyyyy");
		formatList.add("ddMMMyy");
		formatList.add("MM/dd/yyyy");
		formatList.add("MM-dd-yyyy");
		formatList.add("MMM-dd-yyyy");
		formatList.add("MM-dd-yy");
		formatList.add("MMM-dd-yy");
	}

	public static Date convertNumberExcelToDateJava(Double xlDate) {
		Date javaDate = DateUtil.getJavaDate(xlDate);
		return javaDate;
	}

	public static Double convertDateJavaToNumberExcel(Date date) {
		Double xlDate = DateUtil.getExcelDate(date);
		return xlDate;
	}

	/**
	 * Returns dateDefault when neither dateFormat nor any fallback pattern parses the text;
	 * otherwise it returns the date as yyyy-MM-dd.
	 */
	public static String convertDateCsvToMySql(String sDate, String dateFormat, String dateDefault) {
		Date date = convertDateCsvToJava(sDate, dateFormat);
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return date == null ? dateDefault : format.format(date);
	}

	/**
	 * sDate must not be null because it is trimmed first; a null dateFormat means dd/MM/yyyy.
	 */
	public static Date convertDateCsvToJava(String sDate, String dateFormat) {
		sDate = sDate.trim();
		
		if(dateFormat == null) {
			dateFormat = "dd/MM/yyyy";
		}

		// Month-year text is turned into a first-of-month date: "03/2020" (7 chars) becomes
		// "01/03/2020", and "3/2020" (6 chars) becomes "01/03/2020".
		if(dateFormat.equals("MM/yyyy")) {
			dateFormat = "dd/MM/yyyy";
			if(sDate.length() == 7) {
				sDate = "01/" + sDate;
			}
			else if(sDate.length() == 6) {
				sDate = "01/0" + sDate;
			}
		}

		// Two-digit years are put in the 2000s: "03/21" (5 chars) becomes "01/" + "03/" + "20" +
		// "21" = "01/03/2021", and "3/21" (4 chars) also becomes "01/03/2021".
		if(dateFormat.equals("MM/yy")) {
			dateFormat = "dd/MM/yyyy";
			if(sDate.length() == 5) {
				sDate = "01/" + sDate.substring(0, 3) + "20" + sDate.substring(3);
			}
			else if(sDate.length() == 4) {
				sDate = "01/0" + sDate.substring(0, 2) + "20" + sDate.substring(2);
			}
		}
		
		DateFormat format = new SimpleDateFormat(dateFormat);
		// Parsing with a ParsePosition returns null instead of throwing, and it need not consume
		// the whole text; SimpleDateFormat is lenient by default, so out-of-range fields roll over
		// instead of failing.
		Date date = format.parse(sDate, new ParsePosition(0));
		if(date == null) {
			for(String fmt: formatList) {
				format = new SimpleDateFormat(fmt);
				date = format.parse(sDate, new ParsePosition(0));
				if(date != null) {
					break;
				}
			}
		}
		
		return date;
	}



	/**
	 * Midnight of 1 January 1900 in the default time zone; the single-digit day and month still
	 * parse under dd/MM.
	 */
	public static Date getDateDefault() {
		DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		return format.parse("1/1/1900", new ParsePosition(0));
	}

	/**
	 * Accepts three-letter or full English month names in any case, with surrounding spaces;
	 * returns 1 to 12, or -1 for anything else.
	 */
	public static int getMonthIndex(String sMonth) {
		sMonth = sMonth.toLowerCase().trim();
		if(sMonth.equals("jan") || sMonth.equals("january")) {
			return 1;
		}
		else if(sMonth.equals("feb") || sMonth.equals("february")) {
			return 2;
		}
		else if(sMonth.equals("mar") || sMonth.equals("march")) {
			return 3;
		}
		else if(sMonth.equals("apr") || sMonth.equals("april")) {
			return 4;
		}
		else if(sMonth.equals("may") || sMonth.equals("may")) {
			return 5;
		}
		else if(sMonth.equals("jun") || sMonth.equals("june")) {
			return 6;
		}
		else if(sMonth.equals("jul") || sMonth.equals("july")) {
			return 7;
		}
		else if(sMonth.equals("aug") || sMonth.equals("august")) {
			return 8;
		}
		else if(sMonth.equals("sep") || sMonth.equals("september")) {
			return 9;
		}
		else if(sMonth.equals("oct") || sMonth.equals("october")) {
			return 10;
		}
		else if(sMonth.equals("nov") || sMonth.equals("november")) {
			return 11;
		}
		else if(sMonth.equals("dec") || sMonth.equals("december")) {
			return 12;
		}
		else{
			return -1;
		}
	}

	/**
	 * Values above 100 are returned unchanged; smaller values go to the 2000s only when that year
	 * is before the current year, else to the 1900s. For example, 3 gives 2003, while 99 gives
	 * 1999 because 2099 is not yet past.
	 */
	public static int getFullYear(int year) {
		return year > 100 ? year : 
			2000 + year >= Calendar.getInstance().get(Calendar.YEAR) ? 1900 + year : 2000 + year;
	}


	/**
	 * The time part uses hyphens rather than colons, for example 14-05-09.
	 */
	public static String getCurrentTimeStamp() {

		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Date date = new Date();
		return format.format(date);

	}


	public static String convertDateToString(Date date, String sformat) {
		DateFormat format = new SimpleDateFormat(sformat);
		String out = format.format(date);
		return out;
	}

	public static Date addDays(Date date, int numDays) {
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, numDays);
		return cal.getTime();
	}

	/**
	 * Keeps month-end dates at month end: Feb 28 of a non-leap year plus one month gives Mar 28,
	 * which is then moved on by 31 - 28 = 3 days to Mar 31. Jan 31 plus one month is clamped by
	 * Calendar to the last day of February, so it needs no shift.
	 */
	public static Date addMonths(Date date, int numMonths) {
		cal.setTime(date);
		cal.add(Calendar.MONTH, numMonths);

		Date _date = cal.getTime();

		// isLastDayOfMonth uses its own Calendar, so cal still holds the shifted date here.
		if(isLastDayOfMonth(date) && !isLastDayOfMonth(_date)) {
			int ndays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			int mday = cal.get(Calendar.DAY_OF_MONTH);
			cal.add(Calendar.DAY_OF_YEAR, ndays - mday);
		}

		return cal.getTime();
	}

	public static Date addYears(Date date, int numYears) {
		cal.setTime(date);
		cal.add(Calendar.YEAR, numYears);

		return cal.getTime();
	}

	/**
	 * Whole years from getYearDifference plus a day-based fraction of a year; reversed arguments
	 * give the negated result.
	 */
	public static double getYearDblDifference(Date prev, Date date) {

		Calendar cprev = Calendar.getInstance();
		Calendar cdate = Calendar.getInstance();

		cprev.setTime(prev);
		cdate.setTime(date);

		double d = -1;

		if(prev.after(date)) {
			return -getYearDblDifference(date, prev);
		}

		// first, get the year difference between the 2 dates.
		d = getYearDifference(prev, date);

		// compute one timelag in the minimum year
		cprev.add(Calendar.YEAR, (int) d);

		// Both branches divide by getMaximum(DAY_OF_YEAR), which for the Gregorian calendar is 366
		// whatever the year.
		if(cprev.get(Calendar.YEAR) == cdate.get(Calendar.YEAR)) {
			d += (cdate.get(Calendar.DAY_OF_YEAR) - cprev.get(Calendar.DAY_OF_YEAR) + 0.) / cprev.getMaximum(Calendar.DAY_OF_YEAR);
		}
		else{
			// date is in the year after cprev, so the days left in cprev's year are added
			d += (cprev.getActualMaximum(Calendar.DAY_OF_YEAR) - cprev.get(Calendar.DAY_OF_YEAR) + cdate.get(Calendar.DAY_OF_YEAR) + 0.) / 
					cprev.getMaximum(Calendar.DAY_OF_YEAR);
		}

		return d;

	}

	/**
	 * Rounding the millisecond gap to whole days absorbs the hour gained or lost at
	 * daylight-saving changes; a later prev gives a negative count.
	 */
	public static int getDayDifference(Date prev, Date date) {

		Calendar cal = Calendar.getInstance();

		cal.setTime(prev);
		long xmls = cal.getTimeInMillis();

		cal.setTime(date);
		long ymls = cal.getTimeInMillis();

		int dDate = (int) Math.round((ymls - xmls + 0.) / (1000 * 60 * 60 * 24));

		return dDate;
	}



	/**
	 * Whole years, then single-month steps until the date is reached or passed, so a partial month
	 * counts as one. Example: prev Jan 15 and date Mar 10 of the same year give 0 years, then Feb
	 * 15 and Mar 15, so the result is 2.
	 */
	public static int getMonthDifference(Date prev, Date date) {

		int nYears = getYearDifference(prev, date);

		Calendar cdate = Calendar.getInstance();
		Calendar cprev = Calendar.getInstance();

		cdate.setTime(date);
		cprev.setTime(prev);
		cprev.add(Calendar.YEAR, nYears);

		prev = cprev.getTime();

		int nMonth = 0;
		while(prev.before(date)) {
			// addMonths keeps month ends, so a prev on the last day of a month steps through month
			// ends.
			prev = DateUtils.addMonths(prev, 1);
			nMonth++;
		}

		return nYears * 12 + nMonth;

	}

	/**
	 * Estimates the year count from 365-day years, then corrects it so that the result is the
	 * number of whole anniversaries reached. Example: Jan 15 to Mar 10 of the same year first
	 * rounds to 0, the loop moves one year on (ydiff 1), and the overshoot brings it back to 0.
	 */
	public static int getYearDifference(Date prev, Date date) {

		Calendar cdate = Calendar.getInstance();
		Calendar cprev = Calendar.getInstance();

		cdate.setTime(date);
		cprev.setTime(prev);

		long msdate = cdate.getTimeInMillis();
		long msprev = cprev.getTimeInMillis();

		int ydiff = (int) Math.round((msdate - msprev + 0.) / (1000 * 60 * 60 * 24 * 365.));

		cprev.add(Calendar.YEAR, ydiff);

		while(cprev.before(cdate)) {
			cprev.add(Calendar.YEAR, 1);
			ydiff++;
		}

		if(cprev.after(cdate)) {
			ydiff--;
		}

		return ydiff;
	}


	public static boolean isLastDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int ndays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(cal.get(Calendar.DAY_OF_MONTH) == ndays) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Moves forward by the days left in the month; getActualMaximum gives the true month length,
	 * so February follows leap years.
	 */
	public static Date getLastDayOfMonth(Date date) {
		cal.setTime(date);
		int day = cal.get(Calendar.DATE);
		int dayMax = cal.getActualMaximum(Calendar.DATE);
		int dayDiff = dayMax - day;
		cal.add(Calendar.DAY_OF_YEAR, dayDiff);
		return cal.getTime();
	}

	public static boolean isBusinessDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
			return false;
		}
		else{
			return true;
		}
	}

	/**
	 * A month ending on Sunday goes back 2 days and one ending on Saturday goes back 1 day, both
	 * to Friday.
	 */
	public static Date getLastBusinessDayOfMonth(Date date) {
		Date _date = getLastDayOfMonth(date);
		cal.setTime(_date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -2);
		} else if(dayOfWeek == Calendar.SATURDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -1);
		}
		return cal.getTime();
	}

	/**
	 * Friday +3, Saturday +2 and Sunday +1 all land on Monday; other weekdays move one day.
	 */
	public static Date getNextBusinessDay(Date date) {		
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek == Calendar.FRIDAY) {
			cal.add(Calendar.DAY_OF_YEAR, 3);
		} else if(dayOfWeek == Calendar.SATURDAY) {
			cal.add(Calendar.DAY_OF_YEAR, 2);
		} else {
			cal.add(Calendar.DAY_OF_YEAR, 1); 
		}
		return cal.getTime();
	}

	/**
	 * Monday -3, Sunday -2 and Saturday -1 all land on Friday.
	 */
	public static Date getPrevBusinessDay(Date date) {
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek == Calendar.MONDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -3);
		} else if(dayOfWeek == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -2);      
		} else {
			cal.add(Calendar.DAY_OF_YEAR, -1);
		}
		return cal.getTime();
	}



	/**
	 * Takes n steps from dateStart, which is included as given even on a weekend. An excluded date
	 * still uses up a step, so the list can hold fewer than n dates. Exclusion matches
	 * Date.equals, which means the exact millisecond.
	 */
	public static List<Date> getBusinessDayList(Date dateStart, int n, List<Date> excludeDates) {
		List<Date> bdList = new ArrayList<Date>();
		Set<Date> _excludeDates = excludeDates == null ? new HashSet<Date>() : new HashSet<Date>(excludeDates);
		Date date = dateStart;

		for(int i = 0;i < n;i++) {			
			if(!_excludeDates.contains(date)) {
				bdList.add(date);
			}
			date = getNextBusinessDay(date);			
		}
		return bdList;
	}

	/**
	 * Walks business days from dateStart while they are not after dateEnd; a dateStart after
	 * dateEnd gives an empty list.
	 */
	public static List<Date> getBusinessDayList(Date dateStart, Date dateEnd, List<Date> excludeDates) {
		List<Date> bdList = new ArrayList<Date>();
		Set<Date> _excludeDates = excludeDates == null ? new HashSet<Date>() : new HashSet<Date>(excludeDates);
		Date date = dateStart;
		boolean isLastDate = date.after(dateEnd);
		
		while(!isLastDate) {
			if(!_excludeDates.contains(date)) {
				bdList.add(date);
			}
			date = getNextBusinessDay(date);
			isLastDate = date.after(dateEnd);
		}
		return bdList;
	}

	/**
	 * Returns dateStart, the n - 1 days strictly between the two dates (weekdays only when
	 * isBusinessDay is true), and then dateEnd. n comes from getDayDifference, so for n <= 1 only
	 * the two end dates are returned.
	 */
	public static List<Date> getBusinessDayList(Date dateStart, Date dateEnd, boolean isBusinessDay) {

		cal.setTime(dateStart);

		List<Date> list = new ArrayList<Date>();
		list.add(dateStart);

		int n = getDayDifference(dateStart, dateEnd);    	
		// The weekday is tracked in the Monday = 1 … Sunday = 7 numbering and advanced by hand,
		// wrapping after Sunday, so values 1 to 5 are weekdays.
		int dayOfMonth = getDayOfWeek(dateStart);

		for(int i = 1;i < n;i++) {

			cal.add(Calendar.DAY_OF_YEAR, 1);
			Date date = cal.getTime();
			dayOfMonth++;
			if(dayOfMonth == SUNDAY + 1) {
				dayOfMonth = MONDAY;
			}

			if(isBusinessDay) {
				if(dayOfMonth >= 1 && dayOfMonth <= 5) {
					list.add(date);
				}
			}
			else{
				list.add(date);
			}
		}

		list.add(dateEnd);

		return list;
	}

	/**
	 * Builds a schedule from dateStart to dateEnd, with 12 / frequency months between dates,
	 * optionally moved to month end and to business days. dateStart and dateEnd are always
	 * included.
	 */
	public static List<Date> getBusinessDayList(Date dateStart, Date dateEnd, int frequency, boolean isEOM, boolean isBusinessDay) {

		List<Date> list = new ArrayList<Date>();

		// Integer division: frequency 4 gives 3 months and 12 gives 1, while frequencies above 12
		// give 0 and the loop never advances.
		int nmonth = 12 / frequency;
		cal.setTime(dateStart);

		list.add(dateStart);

		Date date = dateStart;

		// When dateStart is not before dateEnd, the list holds only dateStart.
		if(date.after(dateEnd) || date.equals(dateEnd)) {
			return list;
		}

		int nstep = 0;
		while(date.before(dateEnd)) {

			// Each date is stepped from dateStart, as the end-of-month and business-day
			// adjustments below move cal.
			cal.setTime(dateStart);
			cal.add(Calendar.MONTH, nmonth * ++nstep);
			date = cal.getTime();

			if(isEOM) {
				date = isBusinessDay? getLastBusinessDayOfMonth(date) : getLastDayOfMonth(date);
			}

			if(isBusinessDay && !DateUtils.isBusinessDay(date)) {
				date = getPrevBusinessDay(date);
			}

			// Adjusted dates on or after dateEnd are dropped, so dateEnd is appended once at the
			// end.
			if(date.before(dateEnd)) {
				list.add(date);
			}
		}

		list.add(dateEnd);
		
		return list;

	}

	/**
	 * Monday-first numbering, unlike Calendar, where Sunday is 1.
	 */
	public static int MONDAY = 1;
	public static int TUESDAY = 2;
	public static int WEDNESDAY = 3;
	public static int THRSDAY = 4;
	public static int FRIDAY = 5;
	public static int SATURDAY = 6;
	public static int SUNDAY = 7;

	public static int getDayOfWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		switch(dayOfWeek) {

		case Calendar.SUNDAY:
			return SUNDAY;
		case Calendar.MONDAY:
			return MONDAY;
		case Calendar.TUESDAY:
			return TUESDAY;
		case Calendar.WEDNESDAY:
			return WEDNESDAY;
		case Calendar.THURSDAY:
			return THRSDAY;
		case Calendar.FRIDAY:
			return FRIDAY;
		case Calendar.SATURDAY:
			return SATURDAY;
		default:
			return -1;
		}
	}

	public static String KEY_FREQUENCY = "frequency";
	public static String KEY_ISEOM = "is-EOM";
	public static String KEY_ISBUSINESSDAY = "is-business-day";
	public static String KEY_DATEFORMAT = "date-format";

	/**
	 * Sorts the caller's list in place, then maps each date to its offset in days from the
	 * earliest date. Example: Jan 1, Jan 3 and Jan 10 map to 0, 2 and 9. Duplicate dates keep one
	 * entry.
	 */
	public static Map<Date, Integer> getDateIndex(List<Date> dates) {

		Map<Date, Integer> mapIndex = new LinkedHashMap<Date, Integer>();

		Collections.sort(dates);

		int k;
		Date prev = null;
		int index = 0;
		for(Date date: dates) {

			if(prev != null) {
				k = getDayDifference(prev, date);
				index += k;
			}

			mapIndex.put(date, index);
			prev = date;

		}

		return mapIndex;

	}

	/**
	 * Returns a value for each date in dates, in their order: known dates are copied, and the
	 * others are interpolated linearly between two neighbouring mapped dates. The weights are day
	 * offsets over the merged, sorted set of dates.
	 */
	public static Map<Date, Double> interpolateDateMapping(List<Date> dates, Map<Date, Double> mapping) {

		Map<Date, Double> _mapping = new LinkedHashMap<Date, Double>();

		List<Date> _dates = joinDateSets(dates, mapping);

		Map<Date, Integer> mapIndex = getDateIndex(_dates);

		List<Date> dateKeys = new ArrayList<Date>(mapping.keySet());

		double x;

		double w, wa, wb, xa, xb;
		Date da, db;
		for(Date date: dates) {

			if(dateKeys.contains(date)) {
				x = mapping.get(date);
				_mapping.put(date,x);
			}
			else {

				// The first returned index is used as the lower neighbour, and the second, if
				// present, as the upper one.
				List<Integer> rng = CollectionUtils.searchComparableNeighborIndex(date, dateKeys);
				da = dateKeys.get(rng.get(0));
				db = dateKeys.get(rng.get(rng.size() == 1 ? 0 : 1));

				xa = mapping.get(da);
				xb = mapping.get(db);

				w = mapIndex.get(date) + 0.;

				wa = mapIndex.get(da) + 0.;
				wb = mapIndex.get(db) + 0.;

				// Example: da at offset 0 with value 10, db at offset 10 with value 20, and the
				// date at offset 4 give 10·0.6 + 20·0.4 = 14.
				x = xa * (wb - w) / (wb - wa) + xb * (w - wa) / (wb - wa);

				_mapping.put(date,x);

			}			

		}

		return _mapping;

	}	

	/**
	 * Sorted union of both date sets; a date that is also a mapping key comes only from the key
	 * set.
	 */
	private static List<Date> joinDateSets(List<Date> dates, Map<Date, Double> mapping) {
		List<Date> _dates = new ArrayList<Date>();
		for(Date date: dates) {
			if(!mapping.containsKey(date))
				_dates.add(date);
		}
		for(Date date: mapping.keySet()) {
			_dates.add(date);
		}
		Collections.sort(_dates);
		return _dates;
	}

}
