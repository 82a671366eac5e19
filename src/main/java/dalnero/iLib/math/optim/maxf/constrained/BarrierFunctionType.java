/*
 * Lists the barrier function kinds USER and LOG, each tagged with a string label.
 */
package dalnero.iLib.math.optim.maxf.constrained;

public enum BarrierFunctionType {

	USER("user"),
	LOG("log");

	final String label;

	BarrierFunctionType(final String label) {
		this.label = label;
	}

}
