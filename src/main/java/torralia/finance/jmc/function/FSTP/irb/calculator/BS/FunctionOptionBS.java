/*
 * Evaluates the BS_OPTION formula function: reads the option parameter name and the six
 * Black-Scholes inputs from the argument list, then asks the inherited CalculatorBlackScholes for
 * a function of one variable. The first argument chooses the route: a payoff function object is
 * passed through as is, while a string is looked up as an option name.
 */
package torralia.finance.jmc.function.FSTP.irb.calculator.BS;

import torralia.finance.FSTP.lib.model.ov.option.OptionName;
import torralia.finance.FSTP.lib.model.ov.option.OptionParamName;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * The class {@code FunctionOptionBS} defines the option function object
 * under the assumption of Black-Scholes model.
 */
public class FunctionOptionBS extends FunctionBS {

	@Override
	public Object evaluate() throws EvalException {
		
		
		// Argument 1 is checked before any numeric input is read, so an unknown parameter name
		// fails with EvalException even when later arguments are also bad.
		String optionParam = (String) args.get(1);
		OptionParamName paramName = OptionParamName.getOptionParamName(optionParam);
		if(paramName.equals(OptionParamName.UNDEF)) {
			throw new EvalException("Option parameter=" + optionParam + " is not defined in the parameter names enumeration.");
		}
		// Reads arguments 2 to 7 into S, K, r, q, sigma and T, so the list needs at least eight
		// entries.
		super.setParameters(2);

		
		if(args.get(0) instanceof IFunctionX<?,?>) {
			
			IFunctionX<Double, Double> F = (IFunctionX<Double, Double>) args.get(0);
			IFunctionX<Double, Double> G = calculator.getOptionFunction(F, paramName, S, K, r, q, sigma, T);
			
			return G;
			
		} else {
		
			String option = (String) args.get(0);
			OptionName optionName = OptionName.getOptionName(option);
			if(optionName.equals(OptionName.UNDEF)) {
				throw new EvalException("Option =" + option + " is not defined in the option names enumeration.");
			}
					
			IFunctionX<Double, Double> G = calculator.getOptionFunction(optionName, paramName, S, K, r, q, sigma, T);
			
			return G;
		
		}
		
	}

	@Override
	public String getUsage() {
		
		return "Return either option function of a specific selected variable.";
		
	}

	@Override
	public String getDescription() {
		
		return "Object BS_OPTION(String type / IFunctionX<Double, Double> payoff, String optionParam, double S, double K, double r, double q, double sigma, double T)";
		
	}

	
}
