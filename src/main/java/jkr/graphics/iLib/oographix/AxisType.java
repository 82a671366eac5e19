/*
 * Two axis kinds, each holding a lowercase text label.
 */
package jkr.graphics.iLib.oographix;

public enum AxisType {
	X("x"),
	Y("y");

	final String label;
	AxisType(String label) {
		this.label = label;

	}
	public String getLabel() {
		return label;
	}

}
