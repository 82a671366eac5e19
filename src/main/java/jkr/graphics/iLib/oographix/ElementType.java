/*
 * Four kinds of canvas element, each paired with a display label that getLabel returns.
 */
package jkr.graphics.iLib.oographix;

public enum ElementType {
	LINE("line"), CHART("chart"),VECTOR_FIELD("vector field"), LABELS("labels");
	
	private final String label;
	private ElementType(String label) {
		this.label=label;
	}
	public String getLabel() {
		return label;
	}
}
