/*
 * Day-count conventions with their market labels, printed by toString and parsed back by
 * getDayCount.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.instruments;

public enum DayCount {
	
	ACT_360("ACT/360"), 
	ACT_365("ACT/365"), 
	THIRTY_360("30/360"), 
	THIRTY_365("30/365"), 
	ACT_ACT("ACT/ACT"), 
	UNDEF("UNDEF");

	final String label;
	
	private DayCount(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	@Override
	public String toString() {
		return label;
	}
	
	/**
	 * Exact, case-sensitive match on the label: "30/360" gives THIRTY_360, but "act/360" or any
	 * unknown text gives UNDEF, and null throws NullPointerException.
	 */
	public static DayCount getDayCount(String label) {
		if (label.equals(DayCount.ACT_360.label)) {
			return DayCount.ACT_360;
		} else if (label.equals(DayCount.ACT_365.label)) {
			return DayCount.ACT_365;
		} else if (label.equals(DayCount.THIRTY_360.label)) {
			return DayCount.THIRTY_360;
		} else if (label.equals(DayCount.THIRTY_365.label)) {
			return DayCount.THIRTY_365;
		} else if (label.equals(DayCount.ACT_ACT.label)) {
			return DayCount.ACT_ACT;
		} else {
			return DayCount.UNDEF;
		}
	}
}
