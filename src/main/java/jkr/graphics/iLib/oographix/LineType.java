/*
 * Marker styles for a point series, each with a label, plus a lookup from free text.
 */
package jkr.graphics.iLib.oographix;

public  enum LineType {
	LINE("line"), CIRCLE("circle"), SQUARE("square"), CHAR("char"), UNDEF("not defined");
	private final String label;
	LineType(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	
	static public LineType getType(String type) {
		// Input is lowercased and trimmed first, so " Circle " gives CIRCLE; text matching no
		// label gives UNDEF, and a null argument throws NullPointerException here.
		type = type.toLowerCase().trim();
		if(type.equals(LINE.label)) { return LINE; }
		else if(type.equals(CIRCLE.label)) { return CIRCLE; }
		else if(type.equals(SQUARE.label)) { return SQUARE; }
		else if(type.equals(CHAR.label)) { return CHAR; }
		else {return UNDEF;}
	}

}
