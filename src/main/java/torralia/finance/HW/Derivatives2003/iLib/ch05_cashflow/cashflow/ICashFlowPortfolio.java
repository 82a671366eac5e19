/*
 * A cash flow built from weighted member cash flows; since it is itself an ICashFlow, portfolios
 * can nest.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow;

import java.util.List;

public interface ICashFlowPortfolio extends ICashFlow {

	public void addCashFlow(ICashFlow cashFlow, double weight);
	public List<ICashFlow> getCashFlowPortfolio();

}
