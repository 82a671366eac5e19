/*
 * Static functions exposed to Excel through XLFunction build Series and Curve objects from
 * spreadsheet ranges, then work on them with linear sums, per-period statistics, cross-sample
 * statistics, sizes and field reads. Sheet ranges are first turned into typed lists by
 * ServerConverter, with DateUtils' default date given as the fallback for dates. Each function
 * then checks the runtime type of its Object arguments with an instanceof chain and hands the work
 * to one of the static helper instances, which every call shares. Unmatched types return null (or
 * -1 in size), and periodavg, stats and get also print and swallow exceptions, returning null.
 */
package torralia.finance.lib.server.functions.FSTP.model.irb;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.ConstantsIRB;
import torralia.finance.FSTP.lib.model.irb.calculator.CalculatorTransform;
import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsAvg;
import torralia.finance.FSTP.lib.model.irb.converter.benchmark.ConverterIRB;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.irb.data.factory.FactoryCurve;
import torralia.finance.FSTP.lib.model.irb.data.factory.FactorySeries;

import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.server.utils.ServerConverter;

public class IRBFunctions {
	
	// static fields	
	public static String KEY_CRV_VALUES = "curve-data";
	
	/**
	 * Keys read from the params map passed to get; PARAM_DATE_LIST reuses the ConstantsIRB key
	 * instead of defining its own string.
	 */
	public static String PARAM_AVG_FREQUENCY = "data-frequency";
	public static String PARAM_STATS_KEY = "stats-key";
	public static String PARAM_DATE_LIST = ConstantsIRB.KEY_DATE_LIST;
	
	
	//************************************** field *****************************//
	
	private static FactorySeries factorySeries = new FactorySeries();
	/**
	 * One instance of each helper is created when the class loads and is used by every call in
	 * this class.
	 */
	private static FactoryCurve factoryCurve = new FactoryCurve();
	private static CalculatorTransform calculatorTransform = new CalculatorTransform();
	private static CalculatorStatsAvg calculatorStats = new CalculatorStatsAvg();
	private static ConverterIRB converterIRB = new ConverterIRB();
	
	
	//*************************** Excel Remote Functions ********************************//

	@XLFunction(category = "AC.finance.irb", 
			help = "contstruct a series object",
			argHelp = {"id - id of the series",
			"dates - array of series dates", 
			"values - array of series values"})
	public static Series series(String id, Object[] dates, Object[] values){
		
		// The default date is passed to toList as the fallback for date conversion, while values
		// get an empty-string fallback.
		Date dateDft = DateUtils.getDateDefault(); 
		List<Date> _dates = ServerConverter.toList(dates, Date.class, dateDft);
		List<Double> _values = ServerConverter.toList(values, Double.class, "");
		// The converted dates and values go to factorySeries together with the id, and its result
		// is returned unchanged.
		Series series = factorySeries.setSeries(id, _dates, _values);
		return series;
	}
	
	@XLFunction(category = "AC.finance.irb", 
			help = "contstruct a curve object (yield or swap curve)",
			argHelp = {"id - id of the curve",
			"type - curve type {curve-yields, curve-fx, or curve-swap}",
			"dates - range of dates",
			"tenors - range of tenors", 
			"values - range of yield values",
			"params - curve parameter mapping (CRNCY, DAY_CNT_DES, CPN_FREQ)"})
	public static Curve curve(String id, String type, Object[] dates, Object[] tenors, Object[][] values, Map<String, Object> params){
		
		Date dateDft = DateUtils.getDateDefault(); 
		// Only dates and tenors are converted here; the 2-D values array and the params map reach
		// setCurve as they came from the sheet.
		List<Date> _dates = ServerConverter.toList(dates, Date.class, dateDft);
		List<Double> _tenors = ServerConverter.toList(tenors, Double.class, "");
		Curve curve = factoryCurve.setCurve(id, type, _dates, _tenors, values, params);
		return curve;
	}
	
	@XLFunction(category = "AC.finance.irb", 
			help = "estimate linear sum of IRB objects",
			argHelp = {"a - first linear sum coefficient",
			"oa - first linear sum object (Series, Note or Sample)",
			"b - second linear sum coefficient",
			"ob - second linear sum object (Series, Note or Sample)"})
	public static Object linsum(Number a, Object oa, Number b, Object ob){
		
		// Only five ordered type pairs are handled, so argument order matters: (Note, Series) is
		// summed, but (Series, Note) matches no branch and returns null. The coefficients a and b
		// are unboxed with doubleValue, so they must be non-null.
		if(oa instanceof Series && ob instanceof Series){ 
			return calculatorTransform.linSum(a.doubleValue(), (Series)oa, b.doubleValue(), (Series)ob);
		}else if(oa instanceof Note && ob instanceof Series){
			return calculatorTransform.linSum(a.doubleValue(), (Note)oa, b.doubleValue(), (Series)ob);
		}else if(oa instanceof Note && ob instanceof Note){
			return calculatorTransform.linSum(a.doubleValue(), (Note)oa, b.doubleValue(), (Note)ob);
		}else if (oa instanceof Sample && ob instanceof Series){
			return calculatorTransform.linSum(a.doubleValue(), (Sample)oa, b.doubleValue(), (Series)ob);
		}else if(oa instanceof Sample && ob instanceof Sample){
			return calculatorTransform.linSum(a.doubleValue(), (Sample)oa, b.doubleValue(), (Sample)ob);
		}
		
		// Any pairing not matched above, including mixed Curve arguments, ends here with null.
		return null;
	}
	
	@XLFunction(category = "AC.finance.irb.cns", 
			help = "return the ranges constructed for the sample object",
			argHelp = {"obj - object (sample, curve, note, or series), which yields are average using specific period frequency",
			"avgFreq - period-averaging frequency", 
			"statsKey - key of the statistics calculated for each period"})
	public static Object periodavg(Object obj, String avgFreq, String statsKey){
		
		// A null statsKey becomes "average"; avgFreq is passed on as given, even when null.
		statsKey = (statsKey == null) ? "average" : statsKey;
		
		try {
			
			// The object's type selects the matching statsPeriod method of the shared stats
			// calculator; any other type skips all branches and returns null.
			if(obj instanceof Series){
				return calculatorStats.statsPeriodSeries((Series)obj, avgFreq, statsKey);
			}else if(obj instanceof Note){
				return calculatorStats.statsPeriodNote((Note)obj, avgFreq, statsKey);
			}else if(obj instanceof Curve){
				return calculatorStats.statsPeriodCurve((Curve)obj, avgFreq, statsKey);
			}else if(obj instanceof Sample){
				return calculatorStats.statsPeriodSample((Sample)obj, avgFreq, statsKey);
			}
			
		} catch (Exception e) {
			// Exceptions from the calculator are printed and swallowed, so the cell receives null
			// instead of an error.
			e.printStackTrace();
		}
		
		return null;
	}
	
	@XLFunction(category = "AC.finance.irb.cns", 
			help = "return statistics constructed for the sample object",
			argHelp = {"sample - sample of CNS notes",
			"sampleSize - minimum sample size used for statistics estimation", 
			"statsKey - key of the statistics calculated for each period"})
	public static Series stats(Sample sample, Number sampleSize, String statsKey){
		
		statsKey = (statsKey == null) ? "average" : statsKey;
		
		try {
			// sampleSize is truncated by intValue, so 2.7 becomes 2; it must be non-null or the
			// resulting exception is caught and null is returned.
			return calculatorStats.statsCrossSample(sample, sampleSize.intValue(), statsKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	
	@XLFunction(category = "AC.finance.irb", 
			help = "return object size",
			argHelp = {"obj - obejct, which size is returned",
			"dim - dimension along which the size is measured"})
	public static int size(Object obj, int dim){

		// dim is only read for Curve and Sample: dim 1 gives the date count, and any other value
		// (0, 2, -1) gives the tenor or note count. Series and Note always return their value
		// count, and an unrecognised object returns -1.
		if(obj instanceof Series){
			return ((Series)obj).getValues().size();
		}else if(obj instanceof Note){
			return ((Note)obj).getValues().size();
		}else if(obj instanceof Curve){
			Curve curve = (Curve)obj;
			return (dim == 1) ? curve.getDates().size() : curve.getTenors().size();
		}else if(obj instanceof Sample){
			Sample sample = (Sample)obj;
			return (dim == 1) ? sample.getDates().size() : sample.getNotes().size();
		}
		return -1;
	}
	
	
	@XLFunction(category = "AC.finance.irb", 
			help = "return object field referenced using a given key and parameter mapping",
			argHelp = {"obj - object which field is retrieved",
			"key - field key", 
			"params - parameters used to retrieve the field"})
	public static Object get(Object obj, String key, Map<String, Object> params){
		
		try {
			
			// Both parameters fall back to defaults when params is null or lacks the key; a
			// present value is cast to String and trimmed, so a non-text value throws and the
			// method returns null.
			String avgFreq = (params != null && params.containsKey(PARAM_AVG_FREQUENCY)) ? 
					((String)params.get(PARAM_AVG_FREQUENCY)).trim() : CalculatorStatsAvg.PARAM_DAILY_FREQUENCY;
			
			String statsKey = (params != null && params.containsKey(PARAM_STATS_KEY)) ? 
					((String)params.get(PARAM_STATS_KEY)).trim() : "average";
					
			if(obj instanceof Series){
				
				Series series = (Series)obj;
				// For a Series the key argument is ignored; the data comes back averaged by
				// avgFreq with statsKey.
				return converterIRB.getSeriesData(series, avgFreq, statsKey);
				
			}else if(obj instanceof Curve){
				
	    		Curve curve = (Curve)obj;

	    		// The date list is optional; when it is absent, _dates stays null and is passed to
	    		// getCurveData as null.
	    		List<Object> dates = (params != null && params.containsKey(PARAM_DATE_LIST)) ? (List<Object>)params.get(PARAM_DATE_LIST) : null;			
				List<Date> _dates = null;
				
				if(dates != null){
	    			Date dateDft = DateUtils.getDateDefault();
	    			// The list goes through toArray and then toList so that each element is
	    			// converted to a Date, using the default date as the fallback.
	    			_dates = ServerConverter.toList((Object[])ServerConverter.toArray(dates), Date.class, dateDft);
				}
				
				// KEY_CRV_VALUES is the only curve key handled; any other key, like any other
				// object type, falls through to null.
				if(key.equals(KEY_CRV_VALUES)){
					return converterIRB.getCurveData(curve, _dates, avgFreq, statsKey);
				}
				
	    	}		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
