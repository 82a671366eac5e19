package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashTransform;

/**
 * marker interface for "bond option features"
 */
public interface IBondOption extends ICashTransform {
	// marker interface
}
