/*
 * Stores, for each dimension number, the list of values a parameter ranges over, either given
 * directly or generated as evenly spaced doubles or dates. A LinkedHashMap keeps dimensions in
 * first-set order, and a repeat call replaces the list.
 */
package jkr.datalink.lib.data.component.function.On;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.function.On.IRangeParametersContainer;

public class RangeParametersContainer implements IRangeParametersContainer {
	
	protected Map<Integer, List<? extends Object>> dimToRangeMap;
	
	public RangeParametersContainer() {
		dimToRangeMap = new LinkedHashMap<Integer, List<? extends Object>>();
	}
	
	@Override
	public void setRangeParameters(int xdim, List<Object> xList) {
		dimToRangeMap.put(xdim, xList);
	}
	
	@Override
	public void setDoubleRangeParameters(int xdim, double xmin, double xmax, int nx) {
		// Yields nx points from xmin to xmax, so xmin 0, xmax 1 and nx 5 give dx 0.25 and the
		// points 0, 0.25, 0.5, 0.75, 1.0.
		double dx = (xmax - xmin) / (nx - 1);
		List<Double> xList = new ArrayList<Double>();
		for (int i = 0; i < nx; ++i) {
			xList.add(xmin + i * dx);
		}
		dimToRangeMap.put(xdim, xList);
	}

	@Override
	public void setDateRangeParameters(int xdim, Date dmin, Date dmax, int nx) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(dmin);
		c2.setTime(dmax);

		// days from dmin up to dmax, spread over the nx - 1 steps
		int nDays = Math.max(1, getDayDifference(c2, c1, dmin) / (nx - 1));
		// The helper calls move both calendars, so they are reset here before stepping.
		List<Date> dList = new ArrayList<Date>();
		c1.setTime(dmin);
		c2.setTime(dmax);

		// Steps that do not land before dmax are dropped, dmin is not included, and dmax always
		// ends the list; in a non-leap year, Jan 10 to Mar 5 with nx 4 gives 54 days, steps of 18,
		// and the dates Jan 28, Feb 15, Mar 5.
		for (int i = 0; i < nx - 1; ++i) {
			c1.add(Calendar.DAY_OF_YEAR, nDays);
			if (c1.before(c2))
				dList.add(c1.getTime());
		}
		dList.add(dmax);
		dimToRangeMap.put(xdim, dList);
	}
	
	/**
	 * Adds the calendar's maximum day-of-month for each whole month that getMonthDifference
	 * counts, then counts single days up to c1.
	 */
	private int getDayDifference(Calendar c1, Calendar c2, Date d2) {
		int nDays = 0;
		c2.setTime(d2);

		int nMonth = getMonthDifference(c1, c2, d2);
		c2.setTime(d2);

		for (int i = 0; i < nMonth; ++i) {
			nDays += c2.getMaximum(Calendar.DAY_OF_MONTH);
			c2.add(Calendar.MONTH, 1);
		}

		while (c2.before(c1)) {
			++nDays;
			c2.add(Calendar.DAY_OF_YEAR, 1);
		}
		return nDays;
	}

	private int getMonthDifference(Calendar c1, Calendar c2, Date d2) {
		// Starting at -1 leaves out the month step that reaches or passes c1, and a start already
		// at or after c1 returns -1.
		int nMonth = -1;
		c2.setTime(d2);

		while (c2.before(c1)) {
			c2.add(Calendar.MONTH, 1);
			++nMonth;
		}
		return nMonth;
	}
	
}
