package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

/**
 * interface for "writeoff features" of bond
 */
public interface IWriteOff extends IBondOption {
	
	/**
	 * Write-off amounts are keyed by Integer index, like the amortization map in IAmortization.
	 */
	void setWriteoffAmounts(Map<Integer, Double> writeoffAmounts);
}
