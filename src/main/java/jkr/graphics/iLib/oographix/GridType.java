/*
 * Four grid choices, each carrying a short text label from getLabel.
 */
package jkr.graphics.iLib.oographix;

public enum GridType {
	X("x"), Y("y"), XY("xy"), EMPTY("empty");
	final String label;
	GridType(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
}
