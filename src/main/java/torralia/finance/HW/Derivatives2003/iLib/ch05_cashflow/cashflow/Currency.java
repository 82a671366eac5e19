/*
 * Currency codes with uppercase labels, a lenient parser and a toString that prints the label.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow;

public enum Currency {
	USD("USD"),
	CAD("CAD"),
	GBP("GBP"),
	AUD("AUD"),
	OTHER("OTHER");
	
	final String label;
	
	private Currency(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static Currency getCurrency(String label) {
		// Trims and lowercases before prefix matching, so " usd " and "USDX" give USD and
		// getCurrency(getLabel()) round-trips; null throws NullPointerException.
		label = label.trim().toLowerCase();
		
		if (label.startsWith("usd")) {
			return Currency.USD;
		} else if (label.startsWith("cad")) {
			return Currency.CAD;
		} else if (label.startsWith("gbp")) {
			return Currency.GBP;
		} else if (label.startsWith("aud")) {
			return Currency.AUD;
		} else {
			return Currency.OTHER;
		}
	}
	
	@Override
	public String toString() {
		return label;
	}
}
