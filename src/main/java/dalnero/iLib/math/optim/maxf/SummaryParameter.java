/*
 * Names the entries of a maximization iteration summary and gives each constant a lowercase string
 * label. It also maps such a string back to its constant.
 */
package dalnero.iLib.math.optim.maxf;

/**
 * Maximization algorithm summary parameter.
 */
public enum SummaryParameter {

	SUMMARY_X("x"),

	SUMMARY_FX("fx"),

	SUMMARY_DX("dx"),

	SUMMARY_GRADX("gradx"),

	SUMMARY_A("a"),

	SUMMARY_B("b"),

	/**
	 * Undefined summary parameter.
	 */
	UNDEF("undefined");

	final String label;

	SummaryParameter(final String type) {
		this.label = type;
	}

	final public String getLabel() {
		return label;
	}

	/**
	 * Trims and lowercases the input before comparing, so " GradX " yields SUMMARY_GRADX. Any
	 * unmatched string yields UNDEF, and a null argument fails at trim().
	 */
	public static SummaryParameter getSummaryParameter(String type) {
		type = type.trim().toLowerCase();

		if (type.equals(SummaryParameter.SUMMARY_X.label)) {
			return SummaryParameter.SUMMARY_X;
		} else if (type.equals(SummaryParameter.SUMMARY_FX.label)) {
			return SummaryParameter.SUMMARY_FX;
		} else if (type.equals(SummaryParameter.SUMMARY_DX.label)) {
			return SummaryParameter.SUMMARY_DX;
		} else if (type.equals(SummaryParameter.SUMMARY_GRADX.label)) {
			return SummaryParameter.SUMMARY_GRADX;
		} else if (type.equals(SummaryParameter.SUMMARY_A.label)) {
			return SummaryParameter.SUMMARY_A;
		} else if (type.equals(SummaryParameter.SUMMARY_B.label)) {
			return SummaryParameter.SUMMARY_B;
		} else {
			return SummaryParameter.UNDEF;
		}
	}

}
