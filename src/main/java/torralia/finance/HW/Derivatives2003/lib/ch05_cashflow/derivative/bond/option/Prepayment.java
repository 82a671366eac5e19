/*
 * Models a single full prepayment. When the period matches the prepayment period, a copy of the
 * cash map has its whole outstanding principal moved into principal paid. Every other period
 * passes through unchanged.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option;

import java.util.Map;
import java.util.Objects;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IPrepayment;

/**
 * Bond optionality	
 */
public class Prepayment extends BondOption implements IPrepayment {
	
	private Integer prepaymentPeriod;
	
	public Prepayment(IBond bond) {
		super(bond);
		this.priority = 1.0;
	}

	@Override
	public void setPrepaymentPeriod(Integer prepaymentDate) {
		this.prepaymentPeriod = prepaymentDate;
	}	
	
	@Override
	public Map<CashType,Double> transform(Integer t, Map<CashType,Double> cash, double iPayable) {
		// Objects.equals tolerates a null prepaymentPeriod. If the setter was never called, no
		// period matches and no prepayment occurs.
		if (Objects.equals(t, this.prepaymentPeriod)) {
			Map<CashType,Double> _cash = this.copy(cash);
			double P  = cash.get(CashType.PRINCIPAL_OUTSTANDING);					
			_cash.put(CashType.PRINCIPAL_OUTSTANDING, 0.0);			
			// Example: with outstanding 75, the copy holds outstanding 0 and principal paid 75.
			_cash.put(CashType.PRINCIPAL_PAID, P);
			return _cash;
		} else {
			return cash;
		}			
	}
	
}
