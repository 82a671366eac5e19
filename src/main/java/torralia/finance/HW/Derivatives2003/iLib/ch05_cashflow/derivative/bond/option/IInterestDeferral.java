package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.derivative.bond.option;

/**
 * interface for "deferred interest features" of bond
 *
 */
public interface IInterestDeferral extends IBondOption {
	
	/**
	 * Boxed Integer, so getDeferralPeriod may yield null; check before unboxing.
	 */
	void setDeferralPeriod(Integer deferralPeriod);
	Integer getDeferralPeriod();
}
