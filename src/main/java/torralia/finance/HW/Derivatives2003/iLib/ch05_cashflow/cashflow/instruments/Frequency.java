/*
 * Payment frequencies per year, convertible both ways between constants and payment counts.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments;

public enum Frequency {
	
	ANNUAL("A"), 
	SEMIANNUAL("SA"), 
	QUARTERLY("Q"), 
	MONTHLY("M");

	final String label;
	
	private Frequency(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Any count other than 1, 4 or 12, including 2, 0 or negatives, maps to SEMIANNUAL.
	 */
	public static Frequency getFrequency(int freq) {
		switch(freq) {
		case 1: // Annual
			return Frequency.ANNUAL;
		case 4: // Quarterly
			return Frequency.QUARTERLY;
		case 12: // Monthly
			return Frequency.MONTHLY;
		default: // Default is semiannual 
			return Frequency.SEMIANNUAL;
		}
	}
	
	/**
	 * SEMIANNUAL gives 2 through the default branch, so each constant round-trips through
	 * getFrequency; null throws NullPointerException.
	 */
	public static int getPaymentFrequency(Frequency freq) {
		switch(freq) {
		case ANNUAL:
			return 1;
		case QUARTERLY:
			return 4;
		case MONTHLY:
			return 12;
		default:
			return 2;
		}
	}
}
