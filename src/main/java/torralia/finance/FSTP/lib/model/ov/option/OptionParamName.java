/*
 * Enumerates option parameter names with text labels. getOptionParamName returns the constant
 * whose label equals the given string exactly and case-sensitively, UNDEF otherwise; a null label
 * throws NullPointerException. The lowercase constants r and q have labels matching their names.
 */
package torralia.finance.FSTP.lib.model.ov.option;

////////////////////////
// Class OptionParamName
//     name of option parameters
///////////////////////////////

public enum OptionParamName {
	S("S"), K("K"), T("T"),
	r("r"), q("q"), SIGMA("sigma"),
	UNDEF("undef");

	final String label;

	/**
	 * Constructor for the OptionParamName
	 */
	OptionParamName(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public static OptionParamName getOptionParamName(String label) {
		if (label.equals(S.label))
			return S;
		if (label.equals(K.label))
			return K;
		if (label.equals(T.label))
			return T;
		if (label.equals(r.label))
			return r;
		if (label.equals(q.label))
			return q;
		if (label.equals(SIGMA.label))
			return SIGMA;

		return UNDEF;
	}

}
