/*
 * Defers coupon interest for periods before the deferral period. On those dates a copy of the cash
 * map has its interest paid set to zero. If the bond compounds interest, the period's payable
 * interest is also added to accrued interest. From the deferral period on, the input map is
 * returned unchanged.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IInterestDeferral;

/**
 * Interest deferral option	
 */
public class InterestDeferral extends BondOption implements IInterestDeferral {
	
	private Integer deferralPeriod;	
	
	public InterestDeferral(IBond bond, Integer deferralPeriod) {
		super(bond);
		this.deferralPeriod = deferralPeriod;
		// This priority is 5.0, while the other options in this package use 1.0.
		this.priority = 5.0;
	}

	@Override
	public void setDeferralPeriod(Integer deferralDate) {
		this.deferralPeriod = deferralDate;
	}
	
	@Override
	public Integer getDeferralPeriod() {
		return this.deferralPeriod;
	}
	
	@Override
	public Map<CashType,Double> transform(Integer date, Map<CashType,Double> cash, double iPayable) {
		// Example: with deferralPeriod 4, dates 0 to 3 are deferred and date 4 passes through. The
		// comparison unboxes both values, so a null date or a null deferral period throws.
		if (date < this.deferralPeriod) {
			Map<CashType,Double> _cash = this.copy(cash);
			_cash.put(CashType.INTEREST_PAID, 0.0);
			if (this.bond.isInterestCompound()) {
				// The map must already hold INTEREST_ACCRUED, since a missing entry unboxes null
				// and throws.
				double iAccrued = cash.get(CashType.INTEREST_ACCRUED); 				
				_cash.put(CashType.INTEREST_ACCRUED, iAccrued + iPayable);				
			}
			return _cash;
		} else {
			return cash;
		}			
	}
	
}
