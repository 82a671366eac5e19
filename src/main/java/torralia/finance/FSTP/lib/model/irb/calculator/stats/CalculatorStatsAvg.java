package torralia.finance.FSTP.lib.model.irb.calculator.stats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.data.DateUtils;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

/**
 * Groups date-ordered daily data into weekly, monthly, quarterly or annual periods and reduces
 * each period to one statistic, keyed by a representative date in that period. Instances share one
 * Calendar, so a single instance must not be used from several threads at once.
 */
public class CalculatorStatsAvg {

	// variable parameter keys
	public static String PARAM_DAILY_FREQUENCY = "daily-frequency";
	/**
	 * Frequency codes are compared exactly in getFrequency, but the daily check in the public
	 * methods ignores case; any unrecognised code falls back to daily, which returns the input
	 * unchanged.
	 */
	public static String PARAM_WEEKLY_FREQUENCY = "weekly-frequency";
	public static String PARAM_MONTHLY_FREQUENCY = "monthly-frequency";
	public static String PARAM_QUARTERLY_FREQUENCY = "quarterly-frequency";
	public static String PARAM_ANNUAL_FREQUENCY = "annual-frequency";
	
	// fixed parameter values
	public static final int AVG_DAILY = 0;
	public static final int AVG_WEEKLY = 1;
	public static final int AVG_MONTHLY = 2;
	public static final int AVG_QUARTERLY = 3;
	/**
	 * No frequency code maps to this value, so the semiannual branches below are reached only if
	 * getFrequency changes.
	 */
	public static final int AVG_SEMIANNUAL = 4;
	public static final int AVG_ANNUAL = 5;
	
	/**
	 * Stats keys
	 */
	public static final String STATS_MIN = "minimum";
	public static final String STATS_LQ = "lower-quartile";
	public static final String STATS_MEDIAN = "median";
	public static final String STATS_AVERAGE = "average";
	public static final String STATS_UQ = "upper-quartile";
	public static final String STATS_MAX = "maximum";
	/**
	 * Count is reported as a fraction of expected business days, e.g. 15 values in a month gives
	 * 15 / 21 = 0.714.
	 */
	public static final String STATS_COUNT = "count"; // weekly/monthly/quarterly/annual
	public static final String STATS_COUNT_DENOM = "count-denominator";
		
	// calendar and matrixStatsCalculator
	private Calendar calendar = Calendar.getInstance();
	private IMatrixStatsCalculator matrixStatsCalculator = new MatrixStatsCalculator();
	
	/**
	 * Calculates period stats of average from data series (daily)
	 * 
	 * @param series
	 * @param avgFreq
	 * @param statsKey
	 * @return
	 */
	public Series statsPeriodSeries(Series series, String avgFreq, String statsKey) {
		if (avgFreq.equalsIgnoreCase(PARAM_DAILY_FREQUENCY))
			return series;
		
		// Yields use the requested statistic, while tenors below always use the average so every
		// period keeps one tenor.
		Map<Date, Double> _yields = statsPeriodData(series.getValues(), avgFreq, statsKey);
		Series _series = new Series(series.getId(), _yields);
		
		return _series;
	}

	/**
	 * Calculates period stats of average from data note (daily)
	 * 
	 * @param note
	 * @param avgFreq
	 * @param statsKey
	 * @return
	 */
	public Note statsPeriodNote(Note note, String avgFreq, String statsKey) {
		if (avgFreq.equalsIgnoreCase(PARAM_DAILY_FREQUENCY))
			return note;
		
		Note _note = note.copy();
		Map<Date, Double> _yields = statsPeriodData(note.getValues(), avgFreq, statsKey);
		Map<Date, Double> _tenors = statsPeriodData(note.getTenors(), avgFreq, STATS_AVERAGE);
		
		_note.setValues(_yields);
		_note.setTenors(_tenors);
		// Dates are rebuilt from the yield periods; a period with yields but no valid tenors gets
		// no tenor entry.
		_note.setDates(new ArrayList<Date>(_yields.keySet()));
		
		return _note;
	}
	
	/**
	 * Calculates period stats of average from data sample (daily)
	 * 
	 * @param note
	 * @param avgFreq
	 * @param statsKey
	 * @return
	 */
	public Sample statsPeriodSample(Sample sample, String avgFreq, String statsKey) {
		if (avgFreq.equalsIgnoreCase(PARAM_DAILY_FREQUENCY))
			return sample;
		
		Sample _sample = sample.copy();
		_sample.setNotes(new LinkedHashMap<String, Note>());
		
		Map<String, Note> notes = sample.getNotes();
		for (Note note: notes.values()){
			Note _note = statsPeriodNote(note, avgFreq, statsKey);
			_sample.addNote(_note);
		}
	
		return _sample;
	}

	/**
	 * Calculates period stats of average from data curve
	 * 
	 * @param curve
	 * @param avgFreq
	 * @param statsKey
	 * @return
	 */
	public Curve statsPeriodCurve(Curve curve, String avgFreq, String statsKey) {
		if (avgFreq.equalsIgnoreCase(PARAM_DAILY_FREQUENCY))
			return curve;
	
		Curve _curve = curve.copy();
		
		Map<Date, Map<Double, Double>> _values = new LinkedHashMap<Date, Map<Double, Double>>();
		for (Double tenor: curve.getTenors()){
			Series series = curve.getCurve(tenor);
			Map<Date, Double> yields = series.getValues();
			
			yields = statsPeriodData(yields, avgFreq, statsKey);
			
			// Several tenors may produce the same period date, so rows are merged per date; a
			// tenor with no valid data in a period simply has no entry for that date.
			for(Date date: yields.keySet()){
				Double yield = yields.get(date);
				if(!_values.containsKey(date)){
					_values.put(date, new LinkedHashMap<Double, Double>());
				}
				_values.get(date).put(tenor, yield);
			}
		}
		
		_curve.setValues(_values);
		_curve.setDates(new ArrayList<Date>(_values.keySet()));
		
		return _curve;
	}
	
	/**
	 * Calculates period (as applied to rating calculation, thus, value vector could have more than one values)
	 * averagies of data as applied to rating calculation
	 * 
	 * @param data
	 * @param avgFreq
	 * @return
	 */
	public Map<Date, Map<String, String>> avgPeriodRatings(Map<Date, Map<String, String>> data, String avgFreq) {
		// Ratings are strings, so they are concatenated rather than averaged.
		int _avgFreq = getFrequency(avgFreq);
		
		if (_avgFreq == AVG_DAILY)
			return data;
		
		Map<Date, Map<String, String>> _data = new LinkedHashMap<Date, Map<String, String>>();		

		Date _date = null;
		Map<String, Set<String>> _ratings = new LinkedHashMap<String, Set<String>>();
		Map<String, String> _values = new LinkedHashMap<String, String>();
		
		// collect the distinct ratings of each id within a period, joined by ';'
		for (Date date: data.keySet()){
			Map<String, String> values = data.get(date);
		
			// Periods are detected only by comparing neighbouring keys, so the input must be in
			// date order; an unsorted map would split one period into several entries, and the
			// later one overwrites the earlier at the same mid date.
			if((_date!=null) && (!inSamePeriod(_date, date, _avgFreq))){				
				_data.put(getMidPeriod(_date, _avgFreq), _values);
				
				_ratings = new LinkedHashMap<String, Set<String>>();
				_values = new LinkedHashMap<String, String>();
			}
			
			for(String id: values.keySet()){
				if(!_ratings.containsKey(id))
					_ratings.put(id, new LinkedHashSet<String>());
				
				String rating = values.get(id);
				
				// Duplicates and nulls are dropped, so a period with ratings A, A, B, A gives
				// "A;B" in first-seen order.
				if((rating != null) && (!_ratings.get(id).contains(rating))){
					_ratings.get(id).add(rating);
					
					String _value = _values.containsKey(id) ? _values.get(id) + ";" : "";
					_values.put(id, _value + rating);
				}
			}
			
			_date = date;
		}
		
		// The final period is never closed inside the loop, so it is flushed here; an empty input
		// returns an empty map.
		if (_date != null)
			_data.put(getMidPeriod(_date, _avgFreq), _values);
		
		return _data;
	}
	
	/**
	 * Calculates stats of average from a sample of data on certain dates
	 * 
	 * @param sample
	 * @param sampleSizeMin
	 * @param statsKey
	 * @return
	 */
	public Series statsCrossSample(Sample sample, int sampleSizeMin, String statsKey) {
		
		Map<Date, Double> values = new LinkedHashMap<Date, Double>();
		
		for (Date date: sample.getDates()){
			
			Map<String, Double> _values = sample.getValues(date);
			// Dates with fewer observations than sampleSizeMin are omitted from the result, not
			// set to NaN.
			if(_values.size() >= sampleSizeMin){
				List<Double> vlist = new ArrayList<Double>(_values.values());
				
				// The daily parameters make count the raw number of values, since the denominator
				// is 1.
				Double stats = getStats(vlist, statsKey, getStatsParams(PARAM_DAILY_FREQUENCY));
				
				values.put(date, stats);
			}
		
		}

		Series series = new Series(statsKey, values);
		
		return series;
	}
	
	/**
	 * Calculates stats of average for multiple statistics from a sample of data on certain dates
	 * 
	 * @param sample
	 * @param sampleSizeMin
	 * @param statsKeys
	 * @return
	 */
	public List<Series> statsCrossSample(Sample sample, int sampleSizeMin, List<String> statsKeys) {
		
		List<Series> series = new ArrayList<Series>();
		
		for (String statsKey: statsKeys){
			
			Series _series = statsCrossSample(sample, sampleSizeMin, statsKey);
			series.add(_series);
		}
		
		return series;
	}
	
	/**
	 * Calculates period stats of average from data values (daily)
	 * 
	 * @param data
	 * @param avgFreq
	 * @param statsKey
	 * @return
	 */
	public Map<Date, Double> statsPeriodData(Map<Date, Double> data, String avgFreq, String statsKey) {
		int _avgFreq = getFrequency(avgFreq);
		
		// Empty data is returned as the same map instance, not a copy.
		if ((_avgFreq == AVG_DAILY) || (data.size() == 0))
			return data;
		
		Map<Date, Double> _data = new LinkedHashMap<Date, Double>();
		

		Date _date = null;
		List<Double> values = new ArrayList<Double>();
		
		for (Date date: data.keySet()){
			Double value = data.get(date);

			// data for a period 
			if((_date!=null) && (!inSamePeriod(_date,date, _avgFreq))){
				// A period holding only null or NaN values yields no entry at all.
				if(values.size() > 0){
					Date dateAvg = getMidPeriod(_date, _avgFreq); 
					Double stats = getStats(values, statsKey, getStatsParams(avgFreq));
					
					_data.put(dateAvg, stats);
				}
				values.clear();
			}
			
			// Double.equals treats NaN as equal to NaN, so this test does filter NaN values.
			if ((value !=null) && (!value.equals(Double.NaN))){
				values.add(value);
			}
			
			_date = date;
		}
		
		if(values.size() > 0){
			Date dateAvg = getMidPeriod(_date, _avgFreq); 
			Double stats = getStats(values, statsKey, getStatsParams(avgFreq));
			
			_data.put(dateAvg, stats);
		}
		
		return _data;
	}

	/**
	 * Returns freqency of period to calculate average from frequency index/code
	 * 
	 * @param freq
	 * @return
	 */
	private int getFrequency(String freq) {
		// Exact, case-sensitive match, unlike the equalsIgnoreCase daily check in the public
		// methods.
		if (freq.equals(PARAM_WEEKLY_FREQUENCY))
			return AVG_WEEKLY;
		else if (freq.equals(PARAM_MONTHLY_FREQUENCY))
			return AVG_MONTHLY;
		else if (freq.equals(PARAM_QUARTERLY_FREQUENCY))
			return AVG_QUARTERLY;
		else if (freq.equals(PARAM_ANNUAL_FREQUENCY))
			return AVG_ANNUAL;
		else 
			return AVG_DAILY;
	}
	
	/**
	 * Returns the stats from a list of values based on stats key.
	 * 
	 * @param values
	 * @param statsKey
	 * @return
	 */
	private Double getStats(List<Double> values, String statsKey, Map<String, Double> params) {
		
		if(statsKey.equals(STATS_COUNT)){
			Double denom = params.get(STATS_COUNT_DENOM);
			// Any statistic other than count ignores params.
			return values.size() / denom;
		}
		
		else if(statsKey.equals(STATS_MIN))
			return matrixStatsCalculator.min_x(values);
		
		else if(statsKey.equals(STATS_LQ))
			return matrixStatsCalculator.percentile_x(values, 0.25);
		
		else if(statsKey.equals(STATS_MEDIAN))
			return matrixStatsCalculator.median_x(values);
		
		else if(statsKey.equals(STATS_AVERAGE))
			return matrixStatsCalculator.mean_x(values);
		
		else if(statsKey.equals(STATS_UQ))
			return matrixStatsCalculator.percentile_x(values, 0.75);
		
		else if (statsKey.equals(STATS_MAX))
			return matrixStatsCalculator.max_x(values);
		
		else
			return Double.NaN;
	}
	
	/**
	 * Checks whether two dates belong to the same period for averaging
	 * 
	 * @param da
	 * @param db
	 * @param freq
	 * @return
	 */
	private boolean inSamePeriod(Date da, Date db, int freq) {
		calendar.setTime(da);
		int yearA = calendar.get(Calendar.YEAR);
		int monthA = calendar.get(Calendar.MONTH);
		// WEEK_OF_YEAR depends on the default locale, and early-January or late-December days may
		// fall in a week numbered for the neighbouring year, so weekly periods are compared by
		// their mid-week date instead.
		int weekA = calendar.get(Calendar.WEEK_OF_YEAR);
		
		calendar.setTime(db);
		int yearB = calendar.get(Calendar.YEAR);
		int monthB = calendar.get(Calendar.MONTH);
		int weekB = calendar.get(Calendar.WEEK_OF_YEAR);
	
		switch(freq){
		case AVG_WEEKLY: 
			calendar.setTime(getMidPeriod(da, freq));
			yearA = calendar.get(Calendar.YEAR);
			int dayA = calendar.get(Calendar.DAY_OF_YEAR);
			calendar.setTime(getMidPeriod(db, freq));
			yearB = calendar.get(Calendar.YEAR);
			int dayB = calendar.get(Calendar.DAY_OF_YEAR);
			if((yearA == yearB) && (dayA == dayB))
				return true;
			else
				return false;
		case AVG_MONTHLY:
			if((yearA == yearB) && (monthA == monthB))
				return true;
			else
				return false;
		case AVG_QUARTERLY:
			// Months are 0-based here: 0-2, 3-5, 6-8 and 9-11 form the quarters.
			if((yearA == yearB) && (monthA/3 == monthB/3))
				return true;
			else
				return false;
		case AVG_SEMIANNUAL:
			if((yearA == yearB) && (monthA/6 == monthB/6))
				return true;
			else 
				return false;
		case AVG_ANNUAL:
			if(yearA == yearB)
				return true;
			else 
				return false;
		// Daily or unknown frequency puts every date into one period.
		default: return true;
		}
	}

	/**
	 * Calculates the medium date of a period
	 * 
	 * @param date
	 * @param freq
	 * @return
	 */
	private Date getMidPeriod (Date date, int freq){
		calendar.setTime(date);

		int year = calendar.get(Calendar.YEAR);
		// Converted to 1-based to build the dd/MM/yyyy strings below.
		int month = calendar.get(Calendar.MONTH) + 1;
	
		switch(freq){
		case AVG_WEEKLY:
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// Moves to the Wednesday of the same week with Sunday-first numbering; a Sunday (1)
			// moves forward 3 days and a Saturday (7) back 3 days.
			calendar.add(Calendar.DAY_OF_WEEK, 4 - dayOfWeek);
			return calendar.getTime();
		case AVG_MONTHLY:
			// Month 3 is padded to "03", giving the 15th of that month, e.g. "15/03/2024".
			date = DateUtils.convertDateCsvToJava("15/" + (month <= 9 ? "0" : "") + month + "/" + year, "dd/MM/yyyy");
			return adjustToNextBusinessDate(date);
		case AVG_QUARTERLY:
			date = month <= 3 ? DateUtils.convertDateCsvToJava("15/02/" + year, "dd/MM/yyyy")
					: month <= 6 ? DateUtils.convertDateCsvToJava("15/05/" + year, "dd/MM/yyyy")
					: month <= 9 ? DateUtils.convertDateCsvToJava("15/08/" + year, "dd/MM/yyyy") 
					: DateUtils.convertDateCsvToJava("15/11/" + year, "dd/MM/yyyy");
			return adjustToNextBusinessDate(date);
		case AVG_SEMIANNUAL:
			date = month <= 6 ? DateUtils.convertDateCsvToJava("31/03/" + year, "dd/MM/yyyy")
					: DateUtils.convertDateCsvToJava("30/09/" + year, "dd/MM/yyyy");
			return adjustToNextBusinessDate(date);
		case AVG_ANNUAL:
			date = DateUtils.convertDateCsvToJava("30/06/" + year, "dd/MM/yyyy");
			return adjustToNextBusinessDate(date);
		default: return date;
		}
	}
	
	/**
	 * Returns a nearest business date of a given date 
	 * 
	 * @param date
	 * @return
	 */
	private Date adjustToNextBusinessDate(Date date){
		calendar.setTime(date);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		// A weekend date is moved forward to Monday; holidays are not considered.
		if(dayOfWeek == Calendar.SUNDAY)
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		else if(dayOfWeek == Calendar.SATURDAY)
			calendar.add(Calendar.DAY_OF_YEAR, 2);
		
		return calendar.getTime();
	}

	/**
	 * Returns parameters for stats for series, notes and/or curves
	 * 
	 * @param avgFreq
	 * @return
	 */
	private Map<String, Double> getStatsParams(String avgFreq) {
		Map<String, Double> params = new LinkedHashMap<String, Double>();
		
		int _avgFreq = getFrequency(avgFreq);
		
		// Assumed business days per period: 5 per week, 21 per month, and multiples of 21 for
		// longer periods.
		Double countDenom = 
				_avgFreq == AVG_WEEKLY ? (double) 5
				: _avgFreq == AVG_MONTHLY ? (double) 21
				: _avgFreq == AVG_QUARTERLY ? (double) 63
				: _avgFreq == AVG_SEMIANNUAL ? (double) 126
				: _avgFreq == AVG_ANNUAL ? (double) 252
				: 1; // AVG_DAILY
									
		params.put(STATS_COUNT_DENOM, countDenom);
		
		return params;
	}
}
