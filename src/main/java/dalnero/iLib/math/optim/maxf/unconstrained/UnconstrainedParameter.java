/*
 * Names two unconstrained-solver parameters by label. Unlike its sibling enums, it has no UNDEF
 * constant and no reverse lookup.
 */
package dalnero.iLib.math.optim.maxf.unconstrained;

public enum UnconstrainedParameter {

	MAX_ITER_COUNT("max-iteration-count-unconstrained"),
	SAVE_ITER("save-iterations-unconstrained");

	final String label;

	UnconstrainedParameter(final String label) {
		this.label = label;
	}

	final public String getLabel() {
		return label;
	}

}
