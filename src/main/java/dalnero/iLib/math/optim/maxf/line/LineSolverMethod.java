/*
 * Names the line search methods by string label and looks a method up from its name.
 */
package dalnero.iLib.math.optim.maxf.line;

public enum LineSolverMethod {

	BINARY_SEARCH("binary-search"),
	GRID_SEARCH("grid-search"),
	BACKTRACKING("backtracking"),
	UNDEF("undefined");

	final String label;

	LineSolverMethod(final String label) {
		this.label = label;
	}

	final public String getLabel() {
		return label;
	}

	/**
	 * Trims and lowercases the input before matching, so " Grid-Search " yields GRID_SEARCH. An
	 * unknown name yields UNDEF, and null fails at trim().
	 */
	public static LineSolverMethod getLineSearchMethod(String type) {
		type = type.trim().toLowerCase();

		if (type.equals(BINARY_SEARCH.label)) {
			return BINARY_SEARCH;
		} else if (type.equals(GRID_SEARCH.label)) {
			return GRID_SEARCH;
		} else if (type.equals(BACKTRACKING.label)) {
			return BACKTRACKING;
		} else {
			return UNDEF;
		}
	}

}
