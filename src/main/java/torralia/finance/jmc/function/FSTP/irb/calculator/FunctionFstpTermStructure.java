/*
 * Evaluates FSTP_CALCTS: builds a new CalculatorNelsonSiegelS for each call, runs it on the tenor
 * and yield lists with a method name and a screen count taken from the parameter map, and returns
 * the calculator after that run.
 */
package torralia.finance.jmc.function.FSTP.irb.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.yts.calculator.CalculatorNelsonSiegelS;
import torralia.finance.lib.server.functions.FSTP.model.irb.TSFunctions;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The class {@code FunctionFstpTermStructure} contains the function that creates and returns
 * a term structure calculator {@code CalculatorNelsonSiegelS}
 * based on the given inputs for tenors, spot yields and parameters.
 */
public class FunctionFstpTermStructure extends Function {
	
	/**
	 * Reuses the key names from TSFunctions, so both read their parameters under the same strings.
	 */
	public static String PARAM_TS_METHOD = TSFunctions.PARAM_TS_METHOD;
	public static String PARAM_TS_SCREEN_COUNT = TSFunctions.PARAM_TS_SCREEN_COUNT;
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<Double> tenors = (List<Double>) args.get(0);
		List<Double> yields = (List<Double>) args.get(1);
		Map<String, Object> params = (Map<String, Object>) args.get(2);
		
		CalculatorNelsonSiegelS calc = new CalculatorNelsonSiegelS();
		
		String method = (String) params.get(PARAM_TS_METHOD);
		// The count key must be present and numeric: a missing entry unboxes null and throws
		// NullPointerException, and a value such as 10.7 truncates to 10.
		int count = ((Number) params.get(PARAM_TS_SCREEN_COUNT)).intValue();
		
		calc.run(tenors, yields, method, count);
		
		return calc;
		
	}

	@Override
	public String getUsage() {
		
		return "FSTP_CALCTS(List<Double> tenors, List<Double> yields, Map<String, Object> params);";
		
	}

	@Override
	public String getDescription() {
		
		return "Create and return term structure calculator";
		
	}
	
	
}
