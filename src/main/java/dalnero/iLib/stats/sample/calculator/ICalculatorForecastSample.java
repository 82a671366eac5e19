package dalnero.iLib.stats.sample.calculator;

/**
 * The {@link ICalculatorForecastSample} interface contains specific features of the forecast sample calculations.
 * 
 * @see ICalculatorSample
 */
public interface ICalculatorForecastSample extends ICalculatorSample {

	
}
