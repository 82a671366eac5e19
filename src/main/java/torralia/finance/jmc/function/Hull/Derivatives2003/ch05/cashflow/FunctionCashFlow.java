/*
 * Wraps a map of integer keys to amounts in a new cash flow object, created fresh on each call.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashFlow;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionCashFlow extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		ICashFlow cashFlow = new CashFlow();
		// The cast is unchecked, so the key and value types inside the map are not verified here.
		Map<Integer, Double> mapping = (Map<Integer, Double>)this.args.get(0);
		cashFlow.setCashFlow(mapping);
		
		return cashFlow;
	}

	@Override
	public String getUsage() {
		return "ICashFlow CASHFLOW(Map<Date, Double> cashFlow);";
	}

	@Override
	public String getDescription() {
		return "Return the cash flow with given date=>value mapping;";
	}
}
