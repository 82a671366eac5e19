package torralia.finance.jmc.function.FSTP.irb.calculator.BS;

import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBlackScholes;

import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Base for Black-Scholes functions that read six consecutive numeric arguments into fields shared
 * by subclasses.
 */
public abstract class FunctionBS extends Function {

	
	protected CalculatorBlackScholes calculator = new CalculatorBlackScholes();
	
	protected double S;
	protected double K;
	protected double r;
	protected double q;
	protected double sigma;
	protected double T;
	
	/**
	 * Set the parameters: {@code S, K, r, q, sigma, T}
	 * 
	 * @param index the starting index to set the parameter value
	 */
	protected void setParameters(int index) {
		
		S = ((Number) args.get(index)).doubleValue();
		K = ((Number) args.get(index + 1)).doubleValue();
		r = ((Number) args.get(index + 2)).doubleValue();
		q = ((Number) args.get(index + 3)).doubleValue();
		sigma = ((Number) args.get(index + 4)).doubleValue();
		T = ((Number) args.get(index + 5)).doubleValue();
		
	}
	
}
