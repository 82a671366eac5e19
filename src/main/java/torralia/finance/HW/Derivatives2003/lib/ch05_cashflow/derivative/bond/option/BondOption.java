/*
 * The base bond option keeps the bond it modifies and by default passes each period's cash map
 * through unchanged. Subclasses override transform to change a copy of the map on the dates they
 * affect.
 */
package torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments.IBond;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option.IBondOption;
import torralia.finance.HW.Derivatives2003.lib.ch05_cashflow.cashflow.CashTransform;

public class BondOption extends CashTransform implements IBondOption {
	
	/**
	 * This is protected so that subclasses can read the bond's terms, as InterestDeferral does
	 * with isInterestCompound.
	 */
	protected IBond bond;	
	
	public BondOption(IBond bond) {		
		this.bond = bond;		
	}

	@Override
	public Map<CashType, Double> transform(Integer date, Map<CashType, Double> cash, double iPayable) {
		return cash;
	}
	
}
