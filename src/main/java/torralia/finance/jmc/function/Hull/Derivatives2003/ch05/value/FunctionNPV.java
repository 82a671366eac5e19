/*
 * Returns the discounted net present value of a cash flow. It uses the same steps as the IRR
 * function: the constructor makes one CashFlowCalculator that is reused, and each evaluate wraps
 * the cash flow and discounts in a new CashFlowModel, sets it on the calculator, then calls
 * calcNPV.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.value;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.CashFlowModel;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.valuation.CashFlowCalculator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionNPV extends Function {

	private ICashFlowCalculator cashFlowCalculator;
	
	public FunctionNPV() {
		super();
		cashFlowCalculator = new CashFlowCalculator();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		ICashFlow cashFlow = (ICashFlow)args.get(0);
		IDiscounts discounts = (IDiscounts) args.get(1);

		ICashFlowModel model = new CashFlowModel(cashFlow, discounts);
		
		// This must come before calcNPV so that the shared calculator values this call's cash flow
		// with this call's discounts, not with the discounts from an earlier evaluation.
		cashFlowCalculator.setModel(model);
		
		double npv = cashFlowCalculator.calcNPV(cashFlow);
		return npv;
	}


	@Override
	public String getUsage() {
		return "Double NPV(ICashFlow cashFlow, IDiscounts discounts);";
	}

	@Override
	public String getDescription() {
		return "Return the discounted net present value of the cash flows";
	}

}
