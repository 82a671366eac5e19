/*
 * Stores the minimum normalized weight, 10E-7 (that is 1e-6) by default, that subclasses compare a
 * bin's weight share against.
 */
package dalnero.lib.math.calculus.integration;

import dalnero.iLib.math.calculus.integration.IIntegrate;

public abstract class Integrate implements IIntegrate {
	protected double weightMin;

	public Integrate() {
		weightMin = 10E-7;
	}
	
	@Override
	public void setWeightMin(double weight) {
		weightMin = weight;
	}

	@Override
	public double getWeightMin() {
		return weightMin;
	}
}
