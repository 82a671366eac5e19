/*
 * Computes the internal rate of return of a cash flow for a target NPV. The constructor creates
 * one CashFlowCalculator that every call reuses. Each evaluate builds a fresh CashFlowModel from
 * the cash flow and discount arguments, sets it on the calculator, and then asks calcIRR for the
 * rate, which is returned as a boxed double.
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

public class FunctionIRR extends Function {

	private ICashFlowCalculator cashFlowCalculator;
	
	public FunctionIRR() {
		super();
		cashFlowCalculator = new CashFlowCalculator();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		ICashFlow cashFlow = (ICashFlow)args.get(0);
		IDiscounts discounts = (IDiscounts) args.get(1);
		// The target NPV may be given as any Number and is widened to double.
		double npv = ((Number)args.get(2)).doubleValue();

		ICashFlowModel model = new CashFlowModel(cashFlow, discounts);
		
		// Setting the model before calcIRR ties this call's discounts to the calculator, because
		// the calculator is kept between evaluations.
		cashFlowCalculator.setModel(model);
		
		double y = cashFlowCalculator.calcIRR(cashFlow, npv);
		return y;
	}


	@Override
	public String getUsage() {
		return "Double IRR(ICashFlow cashFlow, IDiscounts discounts, double npv);";
	}

	@Override
	public String getDescription() {
		return "Return the internal rate of return (IRR) of the cash flow.";
	}

}
