/*
 * Combines a cash flow and a discounts object, both passed as positional arguments, into a new
 * cash flow model that is returned to the formula.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.cashflow;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.CashFlowModel;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionCashFlowModel extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		/** Cash Flow */
		ICashFlow cashFlow = (ICashFlow)this.args.get(0);
		
		/** Discounts */
		IDiscounts discounts = (IDiscounts)this.args.get(1);
		
		// The arguments are only cast, not validated, so a non-null argument of the wrong type,
		// such as the two passed in swapped order, fails with a ClassCastException before the
		// model is built.
		ICashFlowModel model = new CashFlowModel(cashFlow, discounts);
		
		return model;
	}

	@Override
	public String getUsage() {
		return "ICashFlowModel model = CFM(ICashFlow cashFlow, IDiscounts discounts);";
	}

	@Override
	public String getDescription() {
		return "return a new cash flow model"; 
	}

}
