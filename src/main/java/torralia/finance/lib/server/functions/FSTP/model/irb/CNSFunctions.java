/*
 * Exposes a CNS interest-rate benchmarking workflow as spreadsheet functions that work on Sample,
 * Screening and CalculatorCNS objects. sample builds a Sample from field ranges, and sampleyields
 * adds yield series to that same Sample in place. screening creates a Screening from a sample, and
 * screen sets screening parameters and then applies them to a sample. benchmark sets up a
 * CalculatorCNS with curves and swap calculators and runs irb for a covered-transaction note.
 * range turns a sample into period-statistics ranges, and get reads any of these objects back out
 * by key. Most functions print exceptions and return null.
 */
package torralia.finance.lib.server.functions.FSTP.model.irb;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.iLib.fsa.converter.IConverterBasic;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.fsa.converter.ConverterBasic;
import torralia.finance.FSTP.lib.model.irb.calculator.benchmark.CalculatorCNS;
import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsAvg;
import torralia.finance.FSTP.lib.model.irb.converter.benchmark.ConverterCNS;
import torralia.finance.FSTP.lib.model.irb.converter.benchmark.ConverterIRB;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Note;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.irb.data.converter.ConverterSample;
import torralia.finance.FSTP.lib.model.irb.data.converter.ConverterScreening;
import torralia.finance.FSTP.lib.model.irb.data.factory.FactorySample;
import torralia.finance.FSTP.lib.model.irb.data.factory.FactoryScreening;
import torralia.finance.FSTP.lib.model.irb.data.screening.Screening;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

import jkr.parser.lib.server.utils.ServerConverter;

/**
 * Unlike DCAFunctions, the factories, calculators and converters here are static singletons shared
 * by every call. benchmark is the exception: it creates and returns a new CalculatorCNS each
 * time.
 */
public class CNSFunctions 
{
	/**
	 * Keys for get on a Sample; sample-note also needs a note-id entry in params.
	 */
	public static String KEY_SAMPLE_FIELDS = "sample-fields";	
	public static String KEY_SAMPLE_SIZE = "sample-size";
	public static String KEY_SAMPLE_NOTE = "sample-note";
	
	/**
	 * Keys for get on a CalculatorCNS that return one of its intermediate or fully adjusted
	 * samples.
	 */
	public static String KEY_CNS_SAMPLE_INIT_SWP_ADJUSTED = "cns-sample-initial-swap";
	public static String KEY_CNS_SAMPLE_RTG_ADJUSTED = "cns-sample-rating-adjusted";
	public static String KEY_CNS_SAMPLE_TENOR_ADJUSTED = "cns-sample-tenor-adjusted";
	public static String KEY_CNS_SAMPLE_FINAL_SWP_ADJUSTED = "cns-sample-final-swap";
	public static String KEY_CNS_SAMPLE_FULLY_ADJUSTED = "cns-sample-fully-adjusted";
	
	/**
	 * Keys for get on a CalculatorCNS that return a single adjustment step; cns-output-standard
	 * instead produces the converted output for a valuation date.
	 */
	public static String KEY_CNS_INIT_SWP_ADJUSTMENT = "cns-initial-swap-adjustment";
	public static String KEY_CNS_RTG_ADJUSTMENT = "cns-rating-adjustment";
	public static String KEY_CNS_TENOR_ADJUSTMENT = "cns-tenor-adjustment";
	public static String KEY_CNS_FINAL_SWP_ADJUSTMENT = "cns-final-swap-adjustment";
	public static String KEY_CNS_OUTPUT_STANDARD = "cns-output-standard";
	
	/**
	 * Keys for get on a Screening; the first two differ only in the boolean passed to
	 * screensToArray.
	 */
	public static String KEY_SAMPLE_SCREENING = "sample-screening";
	public static String KEY_SAMPLE_REFINEMENT = "sample-refinement";
	public static String KEY_SCREENING_OUTPUT = "screening-output";
	public static String KEY_SCREENING_ELIMINATIONS = "screening-eliminations";
	
	/**
	 * get has no explicit branch for these keys; for a Sample they reach converterSample.toArray
	 * like any other unmatched key.
	 */
	public static String KEY_YLDS_COUNT = "yields-count";
	public static String KEY_YLD_RANGES = "cns-yields-ranges";
	
	public static String PARAM_IS_REFINEMENT = "is-refinement";
	/**
	 * These two take their values from IRBFunctions, so the same parameter names work in both sets
	 * of functions.
	 */
	public static String PARAM_AVG_FREQUENCY = IRBFunctions.PARAM_AVG_FREQUENCY;
	public static String PARAM_STATS_KEY = IRBFunctions.PARAM_STATS_KEY;
	public static String PARAM_VALUATION_DATE = "valuation-date";
	public static String PARAM_JOIN_BY_DATE = "join-by-date";
	public static String PARAM_NOTE_ID = "note-id";
	
	private static FactorySample factorySample = new FactorySample();
	private static FactoryScreening factoryScreening  = new FactoryScreening();
	private static CalculatorStatsAvg calculatorStats = new CalculatorStatsAvg();

	
	private static IConverterBasic converterBasic = new ConverterBasic();
	
	private static ConverterSample converterSample = new ConverterSample();
	private static ConverterScreening converterScreening = new ConverterScreening();
	private static ConverterIRB converterIRB = new ConverterIRB();	
	private static ConverterCNS converterCNS = new ConverterCNS();
	
	@XLFunction(category = "AC.finance.irb.cns", help = "construct a list of yield series",
			argHelp = {"sample - sample of bondnote transactions",
						"tickers - yield series tickers (ids)",
						"yields - yield series data in the format {dates[], yields[], ..., dates[], yields[]}",
						"ratings - yield series ratings over time" })		
	public static Sample sampleyields(Sample sample, Object[] tickers, Object[][] yields, Object[][] ratings)
	{		
		try
		{
			// Mutates the passed sample and returns that same reference. If setYields throws, null
			// is returned even though the caller's sample was handed in.
			factorySample.setYields(sample, tickers, yields, ratings);			
			return sample;			
		}catch(Exception e){	e.printStackTrace();}		
		return null;
	}	
	
	@XLFunction(category = "AC.finance.irb.cns", help = "create a CNS sample object",
	argHelp = { "keys - range of field keys", 
				"names - range of field names", 
				"formats - formats of field values", 
				"values - range of field values",
				"types - types of sample fields; 1 - numeric, 2 - date, default - string", 
				"inclOutput - range of indicators that determine which fields are included in sample output; 1 - included, default - not included" })
	public static Sample sample(Object[] ids, Object[] names, Object[] formats, Object[][] values, Object[] types, Object[] inclOutput)
	{
		
		try
		{
			Sample sample = new Sample();
			
			// Only ids, names and formats are converted by converterBasic; values, types and
			// inclOutput reach the factory as received.
			factorySample.setFields(sample, 
									converterBasic.toString(ids, ""), 
									converterBasic.toString(names, ""), 
									converterBasic.toString(formats, ""), 
									values, types, inclOutput);
			 
			return sample;
			
		}catch(Exception e){	e.printStackTrace();}
		
		return null;
	}
	
	@XLFunction(category = "AC.finance.irb.cns", help = "create a screening object",
			argHelp = {	"sample - a sample object used to set up screening", 
					"ids - ids of the screening fields",
					"screens - 0, 1 indicators that specify whether the screen is enabled or not", 
					"refinements - 0, 1 indicators that specify whether the screen is enabled or not" })
	public static Screening screening(Sample sample, Object[] ids, Object[] screens, Object[] refinements)
	{		
		try
		{
			// The screening is derived from the sample. Only ids are converted; screens and
			// refinements are passed as received.
			Screening screening = factoryScreening.setScreening( sample, converterBasic.toString(ids, ""), 
																 screens, refinements);
			
			return screening;
					
		}catch(Exception e){	e.printStackTrace();}
		
		return null;
	}

	@XLFunction(category = "AC.finance.irb.cns", help = "set screening / refinement parameters and perform sample screening or refinement",
			argHelp = { "screening - screening object",
						"sample - sample object to which screening / refinement is applied",
						"keys - screening / refinement ids or field values",
						"values - screening / refinement parameter values (or include / exclude parameters)",
						"isRefinement - if 0 then sample screening is performed; otherwise if 1 then sample refinement is performed"})
	public static Sample screen(Screening screening, Sample sample, Object[] keys, Object[][] values, Number isRefinement)
	{
		try
		{
			// Parameters go onto the screening object before screen is called on it.
			factoryScreening.setScreeningParameters(screening, converterBasic.toString(keys, ""), values);
			
			// Only an intValue of exactly 1 selects refinement: 1 or 1.9 refines, while 0 or 2
			// screens. A null isRefinement throws inside the try and yields null.
			Sample _sample = screening.screen(sample, isRefinement.intValue() == 1);
			
			return _sample;		
		}
		catch(Exception e){	e.printStackTrace();}
		
		return null;
	}
	
	
	@XLFunction(category = "AC.finance.irb.cns", help = "perform yields adjustment",
	argHelp = { "sampleInput - sample of CNS notes used to benchmark the interest rates", 
				"sampleCT - sample of notes that represent the Covered Transaction with different parameters",
				"idCT - id of the benchmarked note in the Covered Transaction sample", 
				"curves - list of yield curve objects", 
				"calculatorsSwapFX - list of FX swap calculators",
				"yldsRf - series of risk-free yield rates used to estimate swap frequency adjustment (the rates model short-term reinvestment rates)"	})
	public static CalculatorCNS benchmark(Sample sample, Note noteCT, List<CurveYields> curves,
			List<CalculatorSwapFX> calculatorsSwapFX, Series yldsRf) 
	{
		
		// Curves and swap calculators are set on a new instance before the try block. They
		// stay set even if irb later fails, and an exception while setting them is not caught.
		CalculatorCNS calculatorCNS = new CalculatorCNS();
		calculatorCNS.setYieldCurves(curves);
		calculatorCNS.setCalculatorsSwapFX(calculatorsSwapFX);
		
		try
		{
			// With a null noteCT, irb is skipped. The new calculator is then returned without
			// any benchmark results.
			if(noteCT != null)
			{
				// irb receives the sample, the covered-transaction note and the risk-free yield
				// series; get later reads the results from this calculator through its getters.
				calculatorCNS.irb(sample, noteCT, yldsRf);
			}
			
			return calculatorCNS;
		}
		catch(Exception e){ e.printStackTrace();}
		// When irb throws, the configured calculator is discarded and null is returned.
		return null;
	}
	
	@XLFunction(category = "AC.finance.irb.cns", help = "return the ranges constructed for the sample object", 
	argHelp = {	"sample - sample for which the ranges are constructed",
				"sampleSize - minimum sample size used to construct the range for each date of the covered transaction"})
	public static List<List<Object>> range(Sample sample, Number sampleSize, String avgFreq, String statsKey)
	{
		try 
		{
			// statsKey defaults to average when null, but avgFreq is passed through as given. The
			// sample variable is replaced by the period-statistics sample that statsPeriodSample
			// returns.
			sample = calculatorStats.statsPeriodSample(sample, avgFreq, statsKey == null ? 
					"average" : statsKey);
			
			// sampleSize is truncated to an int minimum per covered-transaction date, so 5.8
			// becomes 5; a null sampleSize throws and the function returns null.
			return converterIRB.getSampleRanges(sample, sampleSize.intValue());
		} 
		catch (Exception e) {e.printStackTrace();}
		
		return null;
	}
	
	// get method
	//------------------------------------------------------
	
	@XLFunction(category = "AC.finance.irb.cns", help = "return object field referenced using a given key and parameter mapping",
			argHelp = { "obj - object which field is retrieved", "key - field key", "params - parameters used to retrieve the field" })
	public static Object get(Object obj, String key, Map<String, Object> params)
	{
		// A null key returns null before params or obj are inspected.
		if(key == null) {return null;}
		
		try
		{
			// avgFreq and statsKey are resolved for every obj type. A non-String value under
			// either parameter therefore throws ClassCastException, and get returns null even for
			// Screening keys that never use them. Without the parameter they default to daily
			// frequency and average.
			String avgFreq = params != null && params.containsKey(PARAM_AVG_FREQUENCY) ? 
					((String) params.get(PARAM_AVG_FREQUENCY)).trim() : CalculatorStatsAvg.PARAM_DAILY_FREQUENCY;
			
			String statsKey = params != null && params.containsKey(PARAM_STATS_KEY) ? 
					((String) params.get(PARAM_STATS_KEY)).trim() : "average";
			
			
			if(obj instanceof Sample)
			{
				// joinByDate is true only for a Number above zero, such as 1; 0 or a missing
				// parameter gives false.
				boolean joinByDate = params != null && params.containsKey(PARAM_JOIN_BY_DATE) ? 
						((Number) params.get(PARAM_JOIN_BY_DATE)).intValue() > 0 : false;
				
				Sample sample = (Sample) obj;
				
				// Any key other than sample-fields, sample-note and sample-size is forwarded to
				// converterSample.toArray with the resolved joinByDate, avgFreq and statsKey.
				if(key.equals(CNSFunctions.KEY_SAMPLE_FIELDS)) {return converterSample.sampleFieldstoArray(sample); }
				
				else if(key.equals(CNSFunctions.KEY_SAMPLE_NOTE))
				{
					// The note is looked up by the note-id parameter; without params or without
					// that entry the result is null.
					String id = params != null ? (String) params.get(PARAM_NOTE_ID) : null;
					return id == null ? null : sample.getNotes().get(id);
				}

				else if(key.equals(KEY_SAMPLE_SIZE)) {return sample.getNotes().size(); }
				
				else { return converterSample.toArray(sample, key, joinByDate, avgFreq, statsKey);}
			}
			else if(obj instanceof Screening)
			{
				Screening screening = (Screening) obj;
				
				if(key.equals(CNSFunctions.KEY_SAMPLE_SCREENING)) { return converterScreening.screensToArray(screening, false); }

				if(key.equals(CNSFunctions.KEY_SAMPLE_REFINEMENT)) { return converterScreening.screensToArray(screening, true); }
				
				if(key.equals(CNSFunctions.KEY_SCREENING_OUTPUT))
				{
					// isRefinement is true only when the parameter is present and its intValue is
					// exactly 1.
					boolean isRefinement = params == null ? false : params.containsKey(PARAM_IS_REFINEMENT)? 
							((Number) params.get(PARAM_IS_REFINEMENT)).intValue() == 1 : false;
					
					return converterScreening.screeningOutput(screening, isRefinement); 
				}

				// A Screening key not listed here leaves the branch and ends at the final return
				// null.
				if(key.equals(CNSFunctions.KEY_SCREENING_ELIMINATIONS)) {return converterScreening.eliminationOutput(screening); }
			}
			else if(obj instanceof CalculatorCNS)
			{
				CalculatorCNS calc = (CalculatorCNS) obj;
				
				if(key.equals(KEY_CNS_OUTPUT_STANDARD))
				{
					// ServerConverter.toDate is given null as its second argument; when it yields
					// no date, cns-output-standard returns null rather than raising an error.
					Object date = params != null ? params.get(PARAM_VALUATION_DATE) : null;
					Date _date = ServerConverter.toDate(date, null);
					// The output is computed from the obj that was passed in.
					return _date != null ? converterCNS.outputCNS(calc, _date) : null;
				}
				
				// Each remaining key returns one stored result of the calculator directly, with no
				// conversion to an array.
				if(key.equals(KEY_CNS_SAMPLE_INIT_SWP_ADJUSTED)) { return calc.getSampleInitialSwapAdjusted(); }
				
				if(key.equals(KEY_CNS_SAMPLE_RTG_ADJUSTED)) { return calc.getSampleRatingAdjusted(); }
				
				if(key.equals(KEY_CNS_SAMPLE_TENOR_ADJUSTED)) { return calc.getSampleTenorAdjusted(); }
				
				if(key.equals(KEY_CNS_SAMPLE_FINAL_SWP_ADJUSTED)) { return calc.getSampleFinalSwapAdjusted(); }
				
				if(key.equals(KEY_CNS_SAMPLE_FULLY_ADJUSTED)) { return calc.getSampleFullyAdjusted(); }
				
				if(key.equals(KEY_CNS_INIT_SWP_ADJUSTMENT)) { return calc.getInitialSwapAdjustment(); }
				
				if(key.equals(KEY_CNS_RTG_ADJUSTMENT)) { return calc.getRatingAdjustment(); }
				
				if(key.equals(KEY_CNS_TENOR_ADJUSTMENT)) { return calc.getTenorAdjustment(); }
				
				if(key.equals(KEY_CNS_FINAL_SWP_ADJUSTMENT)) { return calc.getFinalSwapAdjustment(); }				
			}
			
		}catch(Exception e){ e.printStackTrace();}
		
		// Reached for unmatched keys, for objects of any other type (a null obj included) and
		// after caught exceptions.
		return null;
	}
}
