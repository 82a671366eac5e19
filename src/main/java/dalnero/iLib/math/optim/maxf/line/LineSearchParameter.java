/*
 * Names the tuning parameters of line searches by string label, such as tolerances, grid size,
 * alpha and beta. It looks a parameter up from its label.
 */
package dalnero.iLib.math.optim.maxf.line;

public enum LineSearchParameter {
	EPSILON("x-epsilon"),
	DELTA("fx-delta"),
	GRID_SIZE("grid-size"),
	ALPHA("alpha"),
	BETA("beta"),
	SAVE_ITER("save-iterations-line"),
	UNDEF("undefined");

	final String label;

	LineSearchParameter(final String label) {
		this.label = label;
	}

	final public String getLabel() {
		return label;
	}

	/**
	 * Matching is case-sensitive after trimming, so "Alpha" yields UNDEF. A null argument fails at
	 * trim().
	 */
	public static LineSearchParameter getLineSearchParameter(String type) {
		type = type.trim();

		if (type.equals(EPSILON.label)) {
			return EPSILON;
		}  else if (type.equals(DELTA.label)) {
			return DELTA;
		} else if (type.equals(GRID_SIZE.label)) {
			return GRID_SIZE;
		} else if (type.equals(ALPHA.label)) {
			return ALPHA;
		} else if (type.equals(BETA.label)) {
			return BETA;
		} else {
			return UNDEF;
		}
	}

}
