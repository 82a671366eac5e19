package torralia.finance.lib.server.functions.FSTP.model.swap;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.discount.CurveDiscounts;
import torralia.finance.FSTP.lib.model.fx.data.CurveFX;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsAvg;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;
import torralia.finance.FSTP.lib.model.swap.converter.ConverterSwap;
import torralia.finance.lib.server.functions.FSTP.model.irb.IRBFunctions;

import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.server.utils.ServerConverter;

/**
 * Spreadsheet-facing FX swap functions; every entry point catches its own exceptions, prints the
 * stack trace and returns null, so a failed call shows as an empty result rather than an error.
 */
public class SwapFunctions {
	
	
	/** output key for FX swap */
	public static String KEY_FXSWAP_OUTPUT = "fxswap-output";
	/** parameter key for FX swap */
	public static String PARAM_FXSWAP = "fxswap-param";
	
	/** parameter key for average frequency */
	public static String PARAM_AVG_FREQUENCY = IRBFunctions.PARAM_AVG_FREQUENCY;
	/** parameter key for statitics key */
	public static String PARAM_STATS_KEY = IRBFunctions.PARAM_STATS_KEY;
	/** parameter key for date list */
	public static String PARAM_DATE_LIST = ConstantsIRB.KEY_DATE_LIST;
	
	/**
	 * One shared converter serves every call to get, so it must hold no per-call state.
	 */
	private static ConverterSwap converterSwap = new ConverterSwap();

	
	@XLFunction(
			category="AC.finance.swap",
			help="swap the yields of a curve, a note, a sample, a series, or list of numbers",
			argHelp={
					"calculatorSwapFX - FX swap calculator",
					"obj - a swapped object (a note or a curve)",
					"params - swap parameters"
			}
	)
	/**
	 * return calculated yield swap
	 * 
	 * @param obj - swapped object (a curve, note, sample, series, or map)
	 * @param params - swap parameters
	 * @return object swap
	 */
	@SuppressWarnings("unchecked")
	public static Object run(
			CalculatorSwapFX calculatorSwapFX,
			Object obj,
			Map<String, Object> params
	) {
		try {
			
			// The type checks run in this order and the first match wins; an object of any other
			// type falls through and returns null.
			if (obj instanceof Curve) {
				Curve curve = (Curve)obj;
				return calculatorSwapFX.swap(curve, params);
				
			} else if (obj instanceof Note) {
				Note note = (Note)obj;
				return calculatorSwapFX.swap(note, params);
				
			} else if (obj instanceof Sample) {
				Sample sample = (Sample)obj;
				return calculatorSwapFX.swap(sample, params);
				
			} else if (obj instanceof Series) {
				Series series = (Series)obj;
				return calculatorSwapFX.swap(series, params);
				
			} else if (obj instanceof Map) {
				// map of period => yield
				Map<Integer, Double> periodYields = (Map<Integer, Double>)obj;
				// Map keys and values are taken on trust as Integer periods and Double yields; a
				// wrong element type only fails inside the calculator and ends up as null.
				return calculatorSwapFX.swapPeriodYields(periodYields, params);
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@XLFunction(
			category="AC.finance.swap",
			help="constrct FX swap cash flows for a given date, tenor and yield",
			argHelp={
					"date - valuation/effective date of the swap",
					"tenor - swap maturity term",
					"yield - swapped yield rate",
					"principal - swap notional amount",
					"fwdCurve - swap forward curve",
					"discounts - swap discount factors"
			}
	)
	/**
	 * return FX swap cash flows
	 * 
	 * @param date - swap valuation date
	 * @param tenor - term
	 * @param yield - yield
	 * @param principal - swapped notional amount
	 * @param fwdCurve - forward FX curve
	 * @param discounts - discount factors
	 * @return
	 */
	public static List<List<Object>> cf(
			Object date,
			Number tenor,
			Number yield,
			Number principal,
			CurveFX fwdCurve,
			CurveDiscounts discounts
	) {
		try {
			// Passing null as the fallback means an unparseable date reaches the calculator as
			// null.
			Date _date = ServerConverter.toDate(date, null);
			// A new calculator is built on every call, so nothing is cached between cash flow
			// requests.
			CalculatorSwapFX calculatorSwapFX = new CalculatorSwapFX(fwdCurve, discounts);
			
			return calculatorSwapFX.cashFlows(
					_date, 
					tenor.doubleValue(), 
					yield.doubleValue(),
					principal.doubleValue()
			);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@XLFunction(
			category="AC.finance.swap",
			help="return object field referenced using a given key and parameter mapping",
			argHelp={
					"obj - object which field is retrieved",
					"key - field key",
					"params - parameters used to retrieve the field"
			}
	)
	/**
	 * returns object field
	 * 
	 * @param obj - object which field is retrieved
	 * @param key - field key
	 * @param params - parameters used to retrieve the field 
	 * @return table
	 */
	@SuppressWarnings("unchecked")
	public static Object get(
			Object obj,
			String key, 
			Map<String, Object> params
	) {
		try {
			// Without a frequency parameter the daily frequency is used; the value must be a
			// String, and any other type throws and returns null.
			String avgFreq =  (params != null && params.containsKey(PARAM_AVG_FREQUENCY)) ?
					((String)params.get(PARAM_AVG_FREQUENCY)).trim() : 
					CalculatorStatsAvg.PARAM_DAILY_FREQUENCY;
			
			// Without a stats key the "average" statistic is used.
			String statsKey = (params != null && params.containsKey(PARAM_STATS_KEY)) ?
					((String)params.get(PARAM_STATS_KEY)).trim() : 
					"average";
					
			List<Object> dates = (params != null && params.containsKey(PARAM_DATE_LIST)) ?
					(List<Object>)params.get(PARAM_DATE_LIST) : null;
			List<Date> _dates = null;
			if (dates != null) {
				Date dateDft = DateUtils.getDateDefault();
				// Date entries that cannot be converted become the default date instead of being
				// dropped, so the list keeps the length of its input.
				_dates = ServerConverter.toList((Object[])ServerConverter.toArray(dates), Date.class, dateDft);
			}

			if (obj instanceof CalculatorSwapFX) {
				CalculatorSwapFX calc = (CalculatorSwapFX)obj;
					
				// When params is given but has no FX swap key, the trim on null throws and the
				// whole call returns null.
				String fxkey = (params != null) ? ((String)params.get(PARAM_FXSWAP)).trim() : null;
				
				// Only the FX swap output key is served; every other key returns null.
				if (key.equals(KEY_FXSWAP_OUTPUT) && fxkey != null) {
					return converterSwap.swapfxToArray(calc, _dates, fxkey, avgFreq, statsKey);
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
