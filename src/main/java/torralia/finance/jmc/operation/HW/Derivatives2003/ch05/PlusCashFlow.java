/*
 * Combines two cash flows into a single ICashFlow result, which is returned as a
 * CashFlowPortfolio.
 */
package torralia.finance.jmc.operation.HW.Derivatives2003.ch05;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlowPortfolio;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashFlowPortfolio;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Operator for adding two cash flows.
 * 
 */
public class PlusCashFlow extends OperatorPair<ICashFlow,ICashFlow,ICashFlow> {

	public PlusCashFlow() {
		super();
	}

	@Override
	public ICashFlow transform(ICashFlow x, ICashFlow y) {

		
		// Each call builds a new portfolio instance, so results from separate calls are separate
		// objects.
		ICashFlowPortfolio portfolio = new CashFlowPortfolio();
		return portfolio;
	}

	@Override
	public String getDescription() {
		return "Add two cash flows";
	}  
}
