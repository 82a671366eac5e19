/*
 * Writes off principal on the listed dates. A copy of the cash map has its outstanding principal
 * reduced by the listed amount. Unlike Amortization, no principal paid is recorded, so the reduced
 * amount is lost rather than repaid.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IWriteOff;

/**
 * Writeoff option	
 */
public class WriteOff extends BondOption implements IWriteOff {
	
	private Map<Integer,Double> writeoffAmounts;
	
	public WriteOff(IBond bond) {		
		super(bond);
		this.priority = 1.0;
	}
	
	public void setWriteoffAmounts(Map<Integer,Double> writeoffAmounts) {
		this.writeoffAmounts = writeoffAmounts;
	}
		
	@Override
	public Map<CashType,Double> transform(Integer date, Map<CashType,Double> cash, double iPayable) {
		// setWriteoffAmounts must be called before transform, because the map is read here without
		// a null check.
		if (this.writeoffAmounts.containsKey(date)) {
			Map<CashType,Double> _cash = this.copy(cash);
			double P  	= cash.get(CashType.PRINCIPAL_OUTSTANDING);
			double dP 	= this.writeoffAmounts.get(date);
			// Example: outstanding 100 with a write-off of 30 leaves 70, and PRINCIPAL_PAID keeps
			// its incoming value.
			_cash.put(CashType.PRINCIPAL_OUTSTANDING, P-dP);						
			return _cash;
		} else {
			return cash;
		}
	}
	
}
