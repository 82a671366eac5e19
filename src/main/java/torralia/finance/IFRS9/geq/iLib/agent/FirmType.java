/*
 * Enumerates firm kinds with text labels; getFirmType lowercases and trims its input, so "Holding
 * " gives HOLDING, and unmatched text gives UNDEF.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

public enum FirmType {

	OPERATING ("operating"),
	HOLDING   ("holding"),
	UNDEF     ("undefined");
	
	final String label;
	
	private FirmType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static FirmType getFirmType(String type) {
		type = type.toLowerCase().trim();
		if(type.equals(OPERATING.label)) {
			return OPERATING;
		}
		else if(type.equals(HOLDING.label)) {
			return HOLDING;
		}
		return UNDEF;
	}
}
