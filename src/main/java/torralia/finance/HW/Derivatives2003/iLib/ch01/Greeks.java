/*
 * Names the sensitivities a state can store, each with a lowercase label, and maps labels back to
 * constants.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch01;

public enum Greeks {
	
	DELTA("delta"),
	GAMMA("gamma"),
	VEGA("vega"),
	RHO("rho"),
	UNDEF("undef");
	
	final String label;
	
	private Greeks(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Matches exactly and case-sensitively, so "Delta" or any unknown text gives UNDEF; a null
	 * label throws NullPointerException.
	 */
	public static Greeks getGreeks(String label) {
		if (label.equals(Greeks.DELTA.label)) {
			return Greeks.DELTA;
		} else if (label.equals(Greeks.GAMMA.label)) {
			return Greeks.GAMMA;
		} else if (label.equals(Greeks.VEGA.label)) {
			return Greeks.VEGA;
		} else if (label.equals(Greeks.RHO.label)) {
			return Greeks.RHO;
		} else {
			return Greeks.UNDEF;
		}
	}
}
