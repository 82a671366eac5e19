package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

/**
 * interface for "prepayment features" of bond
 */
public interface IPrepayment extends IBondOption {
	
	/**
	 * The period is a boxed Integer, so null can be passed and must be handled.
	 */
	void setPrepaymentPeriod(Integer prepaymentPeriod);
}
