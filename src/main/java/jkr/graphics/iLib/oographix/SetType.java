/*
 * Rendering modes for a 2D set, each labelled, with a text lookup.
 */
package jkr.graphics.iLib.oographix;

public enum SetType {
	
	COLORMAP("colormap"), CONTOURS("contours"), UNDEF("not defined");
	
	private final String label;
	SetType(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	
	static public SetType getType(String type) {
		// Matching ignores case and outer spaces; anything else yields UNDEF, and null input
		// throws NullPointerException.
		type = type.toLowerCase().trim();
		if(type.equals(COLORMAP.label)) { return COLORMAP; }
		else if(type.equals(CONTOURS.label)) { return CONTOURS; }
		else {return UNDEF;}
	}

}
