/*
 * Names the unconstrained solving methods by string label and looks a method up from its name.
 */
package dalnero.iLib.math.optim.maxf.unconstrained;

public enum UnconstrainedSolverMethod {

	GAUSS_SEIDEL("gauss-seidel"),
	GRAD_ASCENT("gradient-ascend"),
	UNDEF("undefined");

	final String label;

	UnconstrainedSolverMethod(final String label) {
		this.label = label;
	}

	final public String getLabel() {
		return label;
	}

	/**
	 * Trims and lowercases the input first, so "Gauss-Seidel" yields GAUSS_SEIDEL. An unknown name
	 * yields UNDEF, and null fails at trim().
	 */
	public static UnconstrainedSolverMethod getUnconstrainedSolverMethod(String type) {
		type = type.trim().toLowerCase();

		if (type.equals(GAUSS_SEIDEL.label)) {
			return GAUSS_SEIDEL;
		} else if (type.equals(GRAD_ASCENT.label)) {
			return GRAD_ASCENT;
		} else {
			return UNDEF;
		}
	}

}
