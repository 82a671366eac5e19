package dalnero.iLib.math.calculus.differentiation;

/**
 * Step and tolerance settings of the numerical differentiation: the first step, the tolerance
 * on two successive estimates and the smallest step tried.
 */
public enum DifferentiationParameter {

	/**
	 * Defaults are 0.01 for the first step, 1e-8 between two estimates and 1e-6 for the smallest
	 * step.
	 */
	DX_DELTA("dx-delta", 1.0e-2),

	DF_EPS("df-eps", 1.0e-8),

	DX_EPS("dx-eps", 1.0e-6);

	final String label;

	final double value;

	private DifferentiationParameter(String label, double value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}

}
