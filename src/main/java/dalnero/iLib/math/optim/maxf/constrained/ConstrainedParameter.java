/*
 * Names the settable parameters of a constrained solver by string label and maps a label back to
 * its constant.
 */
package dalnero.iLib.math.optim.maxf.constrained;

public enum ConstrainedParameter {

	GAMMA("gamma"),
	MAX_NUM_ITER("max-iteration-count-constrained"),
	SAVE_ITER("save-iterations-constrained"),
	UNDEF("undefined");

	final String label;

	ConstrainedParameter(final String label) {
		this.label = label;
	}

	final public String getLabel() {
		return label;
	}

	/**
	 * Only trims the input and does not lowercase it, so "Gamma" yields UNDEF while " gamma "
	 * yields GAMMA. A null argument fails at trim().
	 */
	public static ConstrainedParameter getConstrainedParameter(String type) {
		type = type.trim();

		if (type.equals(GAMMA.label)) {
			return GAMMA;
		}  else if (type.equals(MAX_NUM_ITER.label)) {
			return MAX_NUM_ITER;
		} else if (type.equals(SAVE_ITER.label)) {
			return SAVE_ITER;
		} else {
			return UNDEF;
		}
	}

}
