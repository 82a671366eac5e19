/*
 * Excel functions that run a MYCA benchmark on a note sample and then read results from it.
 * benchmark configures a new CalculatorMYCA with yield curves and cross-currency swap calculators,
 * runs myca on the sample with a risk-free yield series, and returns the calculator itself. The
 * sheet passes that calculator back into get with a key, which selects one of its result samples
 * by case-insensitive match. For the full-output key, get instead combines the unadjusted,
 * adjusted and spread samples into one array through the shared ConverterSample, applying the
 * averaging parameters. Failures print a stack trace and return null.
 */
package torralia.finance.lib.server.functions.FSTP.model.irb;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.calculator.benchmark.CalculatorMYCA;
import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsAvg;
import torralia.finance.FSTP.lib.model.irb.converter.benchmark.ConverterMYCA;
import torralia.finance.FSTP.lib.model.irb.data.CurveYields;
import torralia.finance.FSTP.lib.model.irb.data.Sample;
import torralia.finance.FSTP.lib.model.irb.data.converter.ConverterSample;
import torralia.finance.FSTP.lib.model.swap.calculator.CalculatorSwapFX;

public class MYCAFunctions {
	
	// *****************  Variables
	
	public static String KEY_MYCA_YLD_UNADJ = ConverterMYCA.KEY_MYCA_YLD_UNADJ;
	/**
	 * Result keys are taken from ConverterMYCA, so get matches the same strings that converter
	 * uses.
	 */
	public static String KEY_MYCA_YLD_ADJ = ConverterMYCA.KEY_MYCA_YLD_ADJ;
	public static String KEY_MYCA_SWP_ADJ = ConverterMYCA.KEY_MYCA_SWP_ADJ;
	public static String KEY_MYCA_SPREAD = ConverterMYCA.KEY_MYCA_SPREAD;
	public static String KEY_MYCA_OUTPUT_FULL = ConverterMYCA.KEY_MYCA_OUTPUT_FULL;
	
	/**
	 * The parameter keys are shared with IRBFunctions, so one params map works for both get
	 * functions.
	 */
	public static String PARAM_AVG_FREQUENCY = IRBFunctions.PARAM_AVG_FREQUENCY;
	public static String PARAM_STATS_KEY = IRBFunctions.PARAM_STATS_KEY;
	
	// ************************ fields
	
	private static ConverterSample converterSample = new ConverterSample();
	
	// *****************  Methods
	
	@XLFunction(category = "AC.finance.irb.myca", 
			help = "perform yields adjustment",
			argHelp={"sample - sample of notes that are benchmarked using myca analysis", 
			"curves - list of yield curve objects",
			"calculatorsSwapFX - list of cross-currency swap calculators",
			"yldsRf - series of risk-free yield rates used to estimate swap frequency adjustment (the rates model short-term reinvestment rates)"})
	public static CalculatorMYCA benchmark(Sample sample, List<CurveYields> curves, List<CalculatorSwapFX> calculatorsSwapFX, Series yldsRf){
		
		// Each benchmark call uses its own calculator instance, holding its own curves
		// and swap calculators, and returns that object to the caller.
		CalculatorMYCA calculatorMYCA = new CalculatorMYCA();
		// myca receives only the sample and yldsRf, so the curves and swap calculators reach it
		// through these setters, which must run first.
		calculatorMYCA.setYieldCurves(curves);
		calculatorMYCA.setCalculatorsSwapFX(calculatorsSwapFX);
		
		try {
			// If myca throws, the partly run calculator is dropped and the caller gets null.
			calculatorMYCA.myca(sample, yldsRf);
			return calculatorMYCA;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@XLFunction(category = "AC.finance.irb.myca", 
			help = "return object field referenced using a given key and parameter mapping",
			argHelp = {"obj - object which field is retrieved",
			"key - field key", 
			"params - parameters used to retrieve the field"})
	public static Object get(Object obj, String key, Map<String, Object> params){
		try {
			
			// The same defaults as IRBFunctions.get apply, but the two values are used only by the
			// full-output branch.
			String avgFreq = (params != null && params.containsKey(PARAM_AVG_FREQUENCY)) ? 
					((String)params.get(PARAM_AVG_FREQUENCY)).trim() : CalculatorStatsAvg.PARAM_DAILY_FREQUENCY;
					
			String statsKey = (params != null && params.containsKey(PARAM_STATS_KEY)) ? 
					((String)params.get(PARAM_STATS_KEY)).trim() : "average";
					
			// Any object that is not a MYCA calculator returns null before the key is examined.
			if(!(obj instanceof CalculatorMYCA)) return null;
			
			CalculatorMYCA calc = (CalculatorMYCA)obj; 
			
			// Keys are compared case-insensitively, so "Spread" and "SPREAD" select the same
			// result.
			if(key.equalsIgnoreCase(KEY_MYCA_YLD_UNADJ)){
				return calc.getSampleUnadjustedMYCA();
			}else if(key.equalsIgnoreCase(KEY_MYCA_YLD_ADJ)){
				return calc.getSampleAdjustedMYCA();
			}else if(key.equalsIgnoreCase(KEY_MYCA_SWP_ADJ)){
				return calc.getSampleSwapAdjustment();
			}else if(key.equalsIgnoreCase(KEY_MYCA_SPREAD)){
				return calc.getSampleSpread();
			}else if(key.equalsIgnoreCase(KEY_MYCA_OUTPUT_FULL)){
				
				// The adjusted sample comes first and the spread second, with the unadjusted
				// sample passed separately as the first argument; together with "sample-data-full"
				// and true, this fixes the layout of the returned array.
				List<Sample> samples = Arrays.asList(new Sample[]{calc.getSampleAdjustedMYCA(), calc.getSampleSpread()});
				return converterSample.toArray(calc.getSampleUnadjustedMYCA(), samples, "sample-data-full", true, avgFreq, statsKey);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	

	
}
