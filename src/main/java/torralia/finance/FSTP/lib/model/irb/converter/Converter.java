/*
 * Base for the converters: holds shared key strings and a stats calculator that subclasses use to
 * turn sample data into rows.
 */
package torralia.finance.FSTP.lib.model.irb.converter;

import torralia.finance.FSTP.lib.model.irb.calculator.stats.CalculatorStatsAvg;

public class Converter {
	// FIELDS NAME
	public static final String KEY_YLDS_ADJUSTED = "yields-adjusted";
	public static final String KEY_ALL_ADJUSTMENT = "all-adjustments";
	public static final String KEY_YLDS_COUNT = "yields-count";	
	public static final String PARAM_VALUATION_DATE = "valuation-date";	
		
	/**
	 * Created in the constructor, so each converter instance has its own calculator.
	 */
	protected CalculatorStatsAvg calculatorStats;
	public Converter(){
		this.calculatorStats = new CalculatorStatsAvg(); 
	}		
}
