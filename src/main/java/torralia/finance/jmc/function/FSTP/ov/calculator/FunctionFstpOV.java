package torralia.finance.jmc.function.FSTP.ov.calculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The class {@code FunctionFstpOV} defines the function for the Option Valuation (OV) tool;
 * it currently returns {@code null}.
 */
public class FunctionFstpOV extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		// Always returns null regardless of arguments.
		return null;
		
	}

	@Override
	public String getUsage() {

		return "FSTP_OV()";
		
	}

	@Override
	public String getDescription() {

		return "Return Option Valuation (OV) tool.";
		
	}
	
	
}
