/*
 * Applies a scheduled principal repayment to one period's cash map. On a date listed in the
 * amortization map, a copy of the map has its outstanding principal cut by the listed amount, and
 * that amount is recorded as principal paid. On any other date the input map itself is returned.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IAmortization;

/**
 * Amortization option	
 */
public class Amortization extends BondOption implements IAmortization {
	
	private Map<Integer,Double> amortizationAmounts;
	
	public Amortization(IBond bond) {		
		super(bond);
		this.priority = 1.0;
	}
	
	public void setAmortizationAmounts(Map<Integer,Double> amortizationAmounts) {
		this.amortizationAmounts = amortizationAmounts;
	}
		
	@Override
	public Map<CashType,Double> transform(Integer date, Map<CashType,Double> cash, double iPayable) {
		// setAmortizationAmounts must be called before this, since the map is read here without a
		// null check. Example: with outstanding 100 and a listed amount of 20, the copy holds
		// outstanding 80 and principal paid 20.
		if (this.amortizationAmounts.containsKey(date)) {
			Map<CashType,Double> _cash = this.copy(cash);
			double P  	= cash.get(CashType.PRINCIPAL_OUTSTANDING);
			double dP 	= this.amortizationAmounts.get(date);
			_cash.put(CashType.PRINCIPAL_OUTSTANDING, P-dP);			
			// This replaces any principal paid already in the map rather than adding to it.
			_cash.put(CashType.PRINCIPAL_PAID, dP);
			return _cash;
		} else {
			return cash;
		}
	}
	
}
