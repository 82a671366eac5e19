/*
 * Overrides the hook CalculatorSample uses to wrap each computed statistic. The result is a new
 * Forecast that carries the statistic as its value and copies issue date, maturity date and
 * maturity from the first value of the sample.
 */
package dalnero.lib.stats.sample.calculator;

import java.util.List;

import dalnero.iLib.stats.sample.calculator.ICalculatorForecastSample;
import dalnero.iLib.stats.sample.model.forecast.IForecast;
import dalnero.lib.stats.sample.model.forecast.Forecast;

/**
 * An implementation of a {@link ICalculatorForecastSample}
 * */

public class CalculatorForecastSample
extends CalculatorSample
implements ICalculatorForecastSample{

	
	@Override
	protected Object setStatsValue(Double moment,
			List<Object> values){
		IForecast _fc = new Forecast();
		// values must be non-empty and start with an IForecast, or the get or the cast throws.
		IForecast fc = (IForecast) values.get(0);
		_fc.setIssueDate(fc.getIssueDate());
		_fc.setMaturityDate(fc.getMaturityDate());
		_fc.setMaturity(fc.getMaturity());
		_fc.setValue(moment.doubleValue());
		return _fc;
	}

}
