package torralia.finance.jmc.function.Hull.Derivatives2003.ch05.account;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IAccountSaving;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionDate;

/**
 * The class {@code FunctionAccountBalance} defines the function that returns the outstanding balance
 * in the account for a given period, or 0 if the period has no cash flows.
 * 
 * @see torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IAccountSaving
 */
public class FunctionAccountBalance extends FunctionDate {

	@Override
	public Object evaluate(INode node) throws EvalException {

		// Arguments are collected from the node before delegating to the argument-based
		// evaluation.
		args = getArgumentList(node);

		return evaluate();
	}

	@Override
	public Object evaluate() throws EvalException {
		
		IAccountSaving accountSaving = (IAccountSaving) args.get(0);
		// A fractional period is truncated by intValue, so 2.9 looks up period 2.
		int period = ((Number) args.get(1)).intValue();
		
		Map<Integer, Map<CashType, Double>> cashFlows = accountSaving.getAccountCashFlows();
		
		// A period with no cash flows returns 0.0; a period that exists but lacks a balance entry
		// returns null.
		return (cashFlows.containsKey(period))? cashFlows.get(period).get(CashType.BALANCE_OUTSTANDING) : Double.valueOf(0.0);
		
	}
	
	@Override
	public String getUsage() {

		return "Number ACCOUNTBALANCE(IAccountSaving account, Date date);";
		
	}
	
	@Override
	public String getDescription() {

		return "Returns the balance in the account at a given date";
		
	}

}
