package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

import java.util.Map;

/**
 * interface for "amortization features" of bond
 *
 */
public interface IAmortization extends IBondOption {
	
	/**
	 * Amounts are keyed by Integer index, the same key type as cash flow maps.
	 */
	void setAmortizationAmounts(Map<Integer, Double> amortizationAmounts);
}
