package dalnero.lib.stats.regression.var;

import java.util.List;

public class VECM
		extends VARX {

	// ================= Instance variables
	// =============================================

	/**
	 * Dependent variables as passed to setY.
	 */
	protected List<List<Double>> Y;
	/**
	 * Row differences of the dependent variables Y.
	 */
	protected List<List<Double>> DY;

	// ================= Constructors
	// ==========================================

	public VECM(int n, int p) {
		super(n, p);
	}

	// ================= Methods
	// =================================================


	@Override
	public <E> void setY(List<E> Y) {
		// This field hides SUR's Y, so it holds the raw input while the inherited Y gets the
		// stacked lags built by super.setY.
		this.Y = (List<List<Double>>) Y;
		this.DY = matrixCalculator.diffRows_A(this.Y);
		// VARX.setY already appends X0, so the exogenous rows are added once.
		super.setY(Y);
	}

}
