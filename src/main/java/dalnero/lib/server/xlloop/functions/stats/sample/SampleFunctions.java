/*
 * Creates tree-structured samples from spreadsheet ranges, then reorders, measures and exports
 * them. build picks a factory call from the sample-type parameter. swap and sort return a
 * reordered sample through the shared transform. size, keys, moment and moments query or summarise
 * a sample. get flattens a sample, or a child sample chosen by key, into rows. All functions share
 * one static instance per helper. Most of them print any exception and return null rather than
 * throwing, so a spreadsheet caller sees an empty result instead of an error.
 */
package dalnero.lib.server.xlloop.functions.stats.sample;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.data.DateUtils;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.utils.ServerConverter;
import jkr.parser.lib.server.utils.ServerValidator;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.sample.ISample;
import dalnero.iLib.stats.sample.calculator.ICalculatorForecastSample;
import dalnero.iLib.stats.sample.converter.IConverterSample;
import dalnero.iLib.stats.sample.factory.IFactoryForecastSample;
import dalnero.iLib.stats.sample.transform.ITransformForecastSample;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.sample.calculator.CalculatorForecastSample;
import dalnero.lib.stats.sample.converter.ConverterSample;
import dalnero.lib.stats.sample.factory.FactoryForecastSample;
import dalnero.lib.stats.sample.transform.TransformForecastSample;

public class SampleFunctions extends JMathFunctions {
	
	
	/**
	 * Keys read from the params maps passed into build, swap and get.
	 */
	public static final String KEY_KEY = "key";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_VALUES_ONLY = "values-only";
	public static final String KEY_SAMPLE_TYPE = "sample-type";
	public static final String KEY_SAMPLE_FORECAST_A = "sample-forecast-A";
	public static final String KEY_SAMPLE_FORECAST_B = "sample-forecast-B";
	public static final String KEY_SWAP_LEVELS = "swap-levels";
	public static final String KEY_SWAP_DATES = "swap-dates";
	
	/**
	 * Keys that build and get use to find text parameters, to pick a field, and to hold the
	 * mapping parameters needed by the forecast sample types.
	 */
	public static final String KEY_KEY_NAMES = "header-names";
	public static final String KEY_FIELD_KEY = "field-key";
	public static final String KEY_TENOR_ID_MAP = "tenor-id-mapping";
	public static final String KEY_MATURITY_MAP = "variable-to-maturity";
	public static final String KEY_TYPES = "key-types";
	
	private static IFactoryForecastSample factory = new FactoryForecastSample();
	private static IConverterSample converter = new ConverterSample();
	private static ITransformForecastSample transform = new TransformForecastSample();
	private static ICalculatorForecastSample sampleCalculator = new CalculatorForecastSample();
	private static IMatrixStatsCalculator statsCalculator = new MatrixStatsCalculator();
	
		
	@XLFunction(
			category = "AC.stats.sample",
			help="create sample object with tree structure specified by row and column keys and their ranking", 
			argHelp = {
					"rowKeys - array of sample row keys (number of rows in sample row keys must match to number of rows in sample data)",
					"colKeys - array of sample column keys (number of columns in sample column keys must match to number of columns in sample data)",
					"values - array of sample data",
					"isNumeric - if 1 then all non-numeric values are excluded from the sample",
					"params - paarmeters that specifiy key ranking (key-ranking) and key types (key-types)"})
	public static ISample build(
			Object[][] rowKeys, 
			Object[][] colKeys,
			Object[][] values,
			Number isNumeric,
			Map<String, Object> params) throws ServerException{
		// If ServerValidator.testString returns true for params with the tenor-id-mapping key,
		// build returns null before any factory call.
		if(ServerValidator.testString(new Object[]{params}, new Object [] {KEY_TENOR_ID_MAP})) {
			return null;
		}
		
		/*
		 * if isNumeric = 1 then only numeric values are included
		 */
		
		ISample sample = null;
		try {
			Object type = params.get(KEY_SAMPLE_TYPE);
			if(type == null) {
				// With no sample-type, the generic factory call is used, and isNumeric above zero
				// gives true: 1 gives true, while 0 or -1 give false.
				sample = (ISample)factory.sample(rowKeys, colKeys, values, isNumeric.intValue() > 0, 
						params == null ? new LinkedHashMap<String, Object>() : params);
			}else{
				// Forecast-A needs both key-types and variable-to-maturity to be maps. If either
				// is not, sample stays null and null is returned. An unknown sample-type also
				// returns null.
				if(type.toString().equals(KEY_SAMPLE_FORECAST_A)) {
					if(params.get(KEY_TYPES) instanceof Map && params.get(KEY_MATURITY_MAP) instanceof Map)
						sample = (ISample)factory.sample(rowKeys, colKeys, values, params);
				}else if(type.toString().equals(KEY_SAMPLE_FORECAST_B)) {
					// Forecast-B needs only the maturity map, and its row and column keys pass
					// through ServerConverter.toObject before the factory call.
					if(params.get(KEY_MATURITY_MAP) instanceof Map)	{
						sample = (ISample)factory.sample(ServerConverter.toObject(rowKeys), 
								ServerConverter.toObject(colKeys), 
								values, params);
					}
				}
			}
			return sample;
		}catch(Exception e){
			// The exception is printed and only null reaches the caller.
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	@XLFunction(
			category = "AC.stats.sample",
			help="sort a sample", 
			argHelp = {
					"sample - ISample object",
					"params - parameter mapping with swap-level and swap-dates keys"})
	public static <K, V> ISample<K, V> swap(
			ISample<K, V> sample,
			Map<String, Number> params) throws ServerException{
		try {
			ISample<K, V> _sample = null;
			
			Number swapDates = params.get(KEY_SWAP_DATES);
			// params is declared with Number values, but swap-levels is read as Object because at
			// run time it may also hold a list of levels.
			Object levels = params.get(KEY_SWAP_LEVELS);
			
			// A positive swap-dates wins, and levels is then ignored. Example: swap-dates 0 with
			// swap-levels 2 calls swap(sample, 2). A list value calls the list overload.
			if(swapDates != null && swapDates.intValue() > 0) {
				_sample = (ISample<K, V>)transform.swapDates((ISample) sample);
			}else {
				
				if(levels instanceof Number)
				_sample = (ISample<K, V>)transform.swap((ISample) sample, ((Number)levels).intValue());
				else
				_sample = (ISample<K, V>)transform.swap((ISample) sample, (List<Number>)levels);
			}
			
			
			return _sample;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	

	@XLFunction(
			category = "AC.stats.sample",
			help="sort a sample", 
			argHelp = {
					"sample - ISample object"})
	public static <K, V> Object sort(
			ISample<K, V> sample) throws ServerException{
		try {
			ISample<K, V> _sample = null;
			
			_sample = transform.sortKeys(sample);
			
			return _sample;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="return the size of the sample or list of sample objects", 
			argHelp = {"sample - a sample object", 
					"level - sample tree level, which size is estimated"})
	public static <K, V> Object size(
			ISample<K, V> sample, 
			Number level) throws ServerException{
		// Unlike its neighbours, size has no catch, so a null level or a failure in getSize
		// propagates to the caller.
		return sample.getSize(level.intValue());
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="return the size of the sample or list of sample objects", 
			argHelp = {"sample - a sample object", 
					"level - sample tree level, which size is estimated"})
	public static <K, V> Object keys(
			ISample<K, V> sample, 
			Number level) throws ServerException{
		try {
			Set<Object> keys = sample.getKeys(level.intValue());
			// The raw key set goes through converter.convertTypes before it is returned.
			return converter.convertTypes(keys);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="calculate a moment statistic for a sample, list of samples, or groupped samples object", 
			argHelp = {"samples - ISample object", 
					"type - moment type (min, max, mean, percentile, etc.", 
					"param - parameter required for calculation of some moments statistics (e.g. percentiles)"})
	public static <K, V> Object moment(
			ISample<K, V> sample, 
			String type, 
			Double param) throws ServerException{
		
		try {
			// Exceptions from the calculator give null.
			Object m = sampleCalculator.moment(sample, type, param, false);
			return m;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="calculate a moment statistic for a sample, list of samples, or groupped samples object", 
			argHelp = {"samples - (i) ISample object; or (ii) List<ISample> object; or (iii) Map<Object, List<ISample>> object", 
					"statsTypes - list of moment statistics types", 
					"statsParams - list of parameter required for calculation of some moments statistics"})
	public static <K, V> Object moments(
			ISample<K, V> sample, 
			List<String> statsTypes, 
			List<Number> statsParams) throws ServerException{
		try {
			// The moments come back wrapped in a sample rather than as a plain value.
			ISample<K, V> _sample = sampleCalculator.moments(sample, statsTypes, statsParams);
			return _sample;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="return sample mean", 
			argHelp = "sample - sample of values")
	public static Double mean(
			List<Double> sample){
		try {
			// The same calculator type that SampleCalcFunctions uses for histogram bounds. A
			// calculator exception gives null.
			return statsCalculator.mean_x(sample);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="return sample standard deviation", 
			argHelp = "sample - sample of values")
	public static Double stdev(
			List<Double> sample){
		try {
			return statsCalculator.stdev_x(sample);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	@XLFunction(
			category = "AC.stats.sample",
			help="return sample mode", 
			argHelp = "sample - sample of values")
	public static Double mode(
			List<Double> sample){
		try {
			return statsCalculator.mode_x(sample);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	@XLFunction(
			category = "AC.stats.sample",
			help="convert to list a sample, list of samples, or groupped samples object", 
			argHelp = {"samples - (i) ISample object; or (ii) List<ISample> object; or (iii) Map<Object, List<ISample>> object", 
					"valuesOnly - if 1, then only values are included in the output list. Otherwise the observation keys are also included"})
	public static <K, V> Object get(
			ISample<K, V> sample, 
			Map<String, Object> params) throws ServerException{
		
		if(ServerValidator.testString(new Object[]{params}, new Object [] {KEY_KEY_NAMES})) {
			return null;
		}
		
		
		try {
			// Defaults apply when keys are absent: values-only 1, level 1, no key and no field
			// key. A present value of the wrong type fails its cast and the function returns null.
			Number valuesOnly = params.containsKey(KEY_VALUES_ONLY) ? (Number)params.get(KEY_VALUES_ONLY) : 1;
			Number level = params.containsKey(KEY_LEVEL) ? (Number)params.get(KEY_LEVEL) : 1;
			Object key = params.containsKey(KEY_KEY) ? params.get(KEY_KEY) : null;
			String fldKey = params.containsKey(KEY_FIELD_KEY) ? (String)params.get(KEY_FIELD_KEY) : null;
			// header-names may be absent, and then keyNames is null when passed to toList.
			List<String> keyNames = (List<String>)params.get(KEY_KEY_NAMES);
			
			// With a key, the sample is narrowed to the child it maps to. If no child matches, the
			// whole sample is used unchanged.
			if(key != null) {
				Map<Object, ISample<K,V>> obsmap = (Map<Object, ISample<K,V>>)sample.getValueMap();
				if(getValue(obsmap, key) != null) {
					sample = getValue(obsmap, key);
				}
			}
			
			// The boolean passed after the level is true only when values-only is above zero, so
			// values-only 0 keeps the observation keys in the output.
			List<List<Object>> out = converter.toList(sample, fldKey, level.intValue(), true, valuesOnly.intValue() > 0, keyNames);
			out = ServerConverter.toList2(out);
			

			return out;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * An exact key match is tried first. Only when it fails is a numeric key turned into a date
	 * with DateUtils.convertNumberExcelToDateJava and looked up again. A missing non-numeric key
	 * gives null.
	 */
	private static <K, V>  ISample<K, V> getValue(Map<Object, ISample<K, V>> obsmap, Object key){
		if(obsmap.containsKey(key)) {
			return obsmap.get(key);
		}else{
			// numeric keys are treated as Excel serial dates
			if(key instanceof Number) {
				Date date = DateUtils.convertNumberExcelToDateJava(((Number)key).doubleValue());
				return obsmap.get(date);
			}
		}
		return null;
	}
}
