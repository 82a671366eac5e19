/*
 * Evaluates FSTP_CALC by mapping a key string in the first argument to a newly created calculator,
 * so each call returns a separate instance.
 */
package torralia.finance.jmc.function.FSTP.irb.calculator;

import torralia.finance.FSTP.lib.model.apm.calculator.index.CalculatorMktIndex;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorBondPrice;
import torralia.finance.FSTP.lib.model.apm.calculator.price.CalculatorMktStatePrices;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * The class {@code FunctionFstpCalc} defines the function creating
 * an FSTP calculator for a given key.
 */
public class FunctionFstpCalc extends Function {

	/**
	 * Keys are matched with equals, so they are case-sensitive and must match these strings
	 * exactly.
	 */
	private String TYPE_MKT_STATE_PRICE = "market-state-price";
	private String TYPE_MKT_INDEX = "market-index";
	private String TYPE_DEBT_PRICE = "debt-price";
	
	
	@Override
	public Object evaluate() throws EvalException {

		String type = (String) args.get(0);
		
		if(type.equals(TYPE_MKT_STATE_PRICE)) {
			return new CalculatorMktStatePrices();
		} else if(type.equals(TYPE_MKT_INDEX)) {
			return new CalculatorMktIndex();
		} else if(type.equals(TYPE_DEBT_PRICE)) {
			return new CalculatorBondPrice();
		}
		
		// Any other key yields null rather than an error; a null key throws NullPointerException
		// at the first comparison.
		return null;

	}

	@Override
	public String getUsage() {
		return "CalculatorFSTP FSTP_CALC(String key);";
	}

	@Override
	public String getDescription() {
		return "Return a specific instance of the FSTP calculator that is created from a given key.";
	}

}
