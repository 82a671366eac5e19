/*
 * Enumerates option kinds, each carrying a text label. getOptionName compares the given label
 * against each constant's label in turn and returns the first exact match, or UNDEF when none
 * match; the comparison is case-sensitive, and a null label throws NullPointerException.
 */
package torralia.finance.FSTP.lib.model.ov.option;

////////////////////////
// Class OptionName
//     name of options
///////////////////////////////

public enum OptionName {
	CALL("call"), PUT("put"), FUTURES("futures"),
	SWAP("swap"), DEFAULT_RATE("default-rate"), RECOVERY_RATE("recovery-rate"),
	UNDEF("undefined");

	final String label;

	/**
	 * Constructor for the OptionName
	 */
	OptionName(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public static OptionName getOptionName(String label) {
		if (label.equals(CALL.label))
			return CALL;
		if (label.equals(PUT.label))
			return PUT;
		if (label.equals(FUTURES.label))
			return FUTURES;
		if (label.equals(SWAP.label))
			return SWAP;
		if (label.equals(DEFAULT_RATE.label))
			return DEFAULT_RATE;
		if (label.equals(RECOVERY_RATE.label))
			return RECOVERY_RATE;

		return UNDEF;
	}

}
