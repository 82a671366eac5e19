/*
 * Names account parameters, such as values, rates and frequencies, each with a text label used for
 * lookup.
 */
package torralia.finance.FSTP.lib.model.apm.asset.account;

public enum AccountParam {
	
	/** Book value */
	VALUE_BOOK ("value-book"),
	/** FMV value */
	VALUE_FMV ("value-FMV"),
	/** Coupon / interest rate */
	CPN_RATE ("cpn-rate"),
	/** Coupon frequency */
	CPN_FREQUENCY ("cpn-frequency"),
	/** Dividend rate */
	DVD_RATE ("dvd-rate"),
	/** Dividend frequency */
	DVD_FREQUENCY ("dvd-frequency"),
	
	/** Undefined */
	UNDEF ("undefined");
	
	final String label;
	
	AccountParam(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Needs an exact, case-sensitive match on a label. Any other text, including "undefined",
	 * falls through to UNDEF, and a null label throws a NullPointerException.
	 */
	public static AccountParam getAccountParam(String label) {
		if (label.equals(VALUE_BOOK.label))
			return VALUE_BOOK;
		else if (label.equals(VALUE_FMV.label))
			return VALUE_FMV;
		else if (label.equals(CPN_RATE.label))
			return CPN_RATE;
		else if (label.equals(CPN_FREQUENCY.label))
			return CPN_FREQUENCY;
		else if (label.equals(DVD_RATE.label))
			return DVD_RATE;
		else if (label.equals(DVD_FREQUENCY.label))
			return DVD_FREQUENCY;
		else
			return UNDEF;
	}
}
