/*
 * Pairs one cash flow with one discounts object, so both travel together as a single model. The
 * constructor sets both. Each setter replaces one of them independently. The getters return the
 * stored references themselves, so changes made through them are seen by every holder of this
 * model.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.ICashFlowModel;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.IDiscounts;

public class CashFlowModel implements ICashFlowModel {

	protected IDiscounts discounts;

	protected ICashFlow cashFlow;
	
	public CashFlowModel(ICashFlow cashFlow, IDiscounts discounts) {
		super();
		this.cashFlow = cashFlow;
		this.discounts = discounts;			
	}

	@Override
	public void setCashFlow(ICashFlow cashFlow) {
		this.cashFlow = cashFlow;		
	}
	
	@Override
	public void setDiscounts(IDiscounts discounts) {
		this.discounts = discounts;				
	}
	
	@Override
	public ICashFlow getCashFlow() {
		return cashFlow;
	}
	
	@Override
	public IDiscounts getDiscounts() {
		return discounts;
	}
				
}
