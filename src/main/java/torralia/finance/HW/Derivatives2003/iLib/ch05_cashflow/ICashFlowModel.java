package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;

/**
 * Cash flow model pairing a cash flow with its discounts.
 */
public interface ICashFlowModel {
	
	// Setters
	
	public void setCashFlow(ICashFlow cashFlow);
	/**
	 * The discounts are held separately from the cash flow so either can be replaced alone.
	 */
	public void setDiscounts(IDiscounts discounts);
	
	// Getters
	
	public ICashFlow getCashFlow();
	public IDiscounts getDiscounts();
	
}
