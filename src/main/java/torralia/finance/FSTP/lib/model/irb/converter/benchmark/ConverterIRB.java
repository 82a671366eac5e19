/*
 * Turns sample, series and curve data into lists of rows for spreadsheet output, with dates
 * converted to Excel serial numbers. Each method first asks the inherited stats calculator for a
 * derived dataset (cross-sample statistics, or period statistics at a given frequency). It then
 * walks that dataset's date-keyed values in map iteration order and emits one row per date. In the
 * series and curve tables, null and NaN values become empty strings.
 */
package torralia.finance.FSTP.lib.model.irb.converter.benchmark;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.data.Curve;
import torralia.finance.FSTP.lib.data.Series;
import torralia.finance.FSTP.lib.model.irb.converter.Converter;
import torralia.finance.FSTP.lib.model.irb.data.Sample;

import jkr.core.utils.data.DateUtils;

public class ConverterIRB extends Converter {

	public ConverterIRB(){
		super();
	}
	
	
	/**
	 * Six separate cross-sample passes give count, minimum, quartiles, median and maximum per
	 * date; rows follow the dates of the minimum map, so a date absent from another map gives a
	 * null cell.
	 */
	public List<List<Object>> getSampleRanges(Sample sample, int sampleSize){
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		Map<Date, Double> count = calculatorStats.statsCrossSample(
				sample, sampleSize, "count").getValues();
		Map<Date, Double> min = calculatorStats.statsCrossSample(
				sample, sampleSize, "minimum").getValues();
		Map<Date, Double> lq = calculatorStats.statsCrossSample(
				sample, sampleSize, "lower-quartile").getValues();
		Map<Date, Double> median = calculatorStats.statsCrossSample(
				sample, sampleSize, "median").getValues();
		Map<Date, Double> uq = calculatorStats.statsCrossSample(
				sample, sampleSize, "upper-quartile").getValues();
		Map<Date, Double> max = calculatorStats.statsCrossSample(
				sample, sampleSize, "maximum").getValues();
		
		List<Object> row;
		for(Date date: min.keySet()){
			row = new ArrayList<Object>();				
			// First cell is the date as an Excel serial number, then the six statistics in the
			// order computed above.
			row.add(DateUtils.convertDateJavaToNumberExcel(date));

			row.add(count.get(date));				
			row.add(min.get(date));				
			row.add(lq.get(date));				
			row.add(median.get(date));				
			row.add(uq.get(date));				
			row.add(max.get(date));				
			out.add(row);				
		}
		return out;
	}
			
	/**
	 * Get Series Data
	 */
	public List<List<Object>> getSeriesData(Series series, String avgFreq, String statsKey){		
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		Series _series = this.calculatorStats.statsPeriodSeries(series, avgFreq, statsKey);
		
		Map<Date, Double> values = _series.getValues();
		List<Object> row;
		Double _date, _xi;
		for(Date date: values.keySet()){
			
			row = new ArrayList<Object>();
			
			_date = DateUtils.convertDateJavaToNumberExcel(date);
			_xi = values.get(date);
			row.add(_date);
			// Double.equals treats NaN as equal to NaN, unlike ==, so NaN and null both become an
			// empty string and the cell stays blank.
			row.add( _xi != null && !_xi.equals(Double.NaN) ? _xi : "");		
			
			out.add(row);
		}
		
		return out;
	}
	
	/** 
	 * Get Curve History
	 */
	public List<List<Object>> getCurveData(Curve curve, List<Date> dates, 
			String avgFreq, String statsKey){		
		List<List<Object>> out = new ArrayList<List<Object>>();
		
		List<Double> tenors = curve.getTenors();

		// Header row: "Date" followed by each tenor of the input curve; this list also fixes the
		// column order of every data row.
		List<Object> row = new ArrayList<Object>();
		
		row.add("Date");
		for(Double tenor: tenors)
			row.add(tenor);
		out.add(row);
		
		// Tenors come from the input curve but values from the derived one, so a tenor missing
		// from the derived map gives a blank cell.
		Curve _curve = this.calculatorStats.statsPeriodCurve(
				curve, avgFreq, statsKey);
		// Get data as final output
		Map<Date, Map<Double, Double>> values = _curve.getValues();
		Map<Double, Double> _values;
		Double _value;
		for(Date date: values.keySet()){
			
			// A null dates list keeps every date; otherwise only dates contained in the list are
			// emitted, matched by Date equality.
			if(dates != null && !dates.contains(date))
				continue;
			
			_values = values.get(date);
			
			row = new ArrayList<Object>();				
			row.add(DateUtils.convertDateJavaToNumberExcel(date));
			
			for(Double tenor: tenors){
				_value = _values.get(tenor);
				
				row.add(_value != null && !_value.equals(Double.NaN) ? _value : "");
				
			}							
			out.add(row);				
		}
		return out;
	}
}
