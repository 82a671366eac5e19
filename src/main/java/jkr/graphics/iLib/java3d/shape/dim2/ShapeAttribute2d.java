/*
 * Maps the text labels of two-dimensional shape attributes to enum constants. The lookup trims the
 * input, matches it without regard to case and falls back to UNDEFINED for any label it does not
 * know.
 */
package jkr.graphics.iLib.java3d.shape.dim2;

public enum ShapeAttribute2d {
	
	ID("id"),
	SRC("src"),
	VISIBLE("visible"),
	GEOMETRY_GRID("geometry-grid"),
	PICKABLE("pickable"),
	WIDTH("width"),
	HEIGHT("height"),
	SCALE("scale"),
	NX("nx"),
	NY("ny"), 
	ALPHA("alpha"),
	LINE_GEOMETRY("line-geometry"),
	DBL_SIDED("dbl-sided"),
	TYPE("type"),
	UNDEFINED("undefined");
	
	/**
	 * The label is the text form that getShapeAttribute compares the input against.
	 */
	private final String label;
	
	private ShapeAttribute2d(String label) {
		this.label = label;
	}
	
	/** Returns the label of the attribute. */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Returns the specified shape attribute.
	 * If the attribute is not available, UNDEFINED is returned.
	 * 
	 * @param attr   The label of the attribute.
	 * @return  The shape attribute.
	 */
	public static ShapeAttribute2d getShapeAttribute(String attr) {
		
		// Trimming first lets padded input such as " Width " match WIDTH. A null attr throws
		// NullPointerException here.
		attr = attr.trim();
		
		// Each constant except UNDEFINED is checked in declaration order. A new constant also
		// needs a branch here, or its label resolves to UNDEFINED.
		if 		(attr.equalsIgnoreCase(ID.label))				return ID;
		else if (attr.equalsIgnoreCase(SRC.label)) 				return SRC;
		else if (attr.equalsIgnoreCase(VISIBLE.label))			return VISIBLE;
		else if (attr.equalsIgnoreCase(GEOMETRY_GRID.label))	return GEOMETRY_GRID;
		else if (attr.equalsIgnoreCase(PICKABLE.label))			return PICKABLE;
		else if (attr.equalsIgnoreCase(WIDTH.label))			return WIDTH;
		else if (attr.equalsIgnoreCase(HEIGHT.label))			return HEIGHT;
		else if (attr.equalsIgnoreCase(SCALE.label))			return SCALE;
		else if (attr.equalsIgnoreCase(NX.label))				return NX;
		else if (attr.equalsIgnoreCase(NY.label))				return NY;
		else if (attr.equalsIgnoreCase(ALPHA.label))			return ALPHA;
		else if (attr.equalsIgnoreCase(LINE_GEOMETRY.label))	return LINE_GEOMETRY;
		else if (attr.equalsIgnoreCase(DBL_SIDED.label))		return DBL_SIDED;
		else if (attr.equalsIgnoreCase(TYPE.label))				return TYPE;
		
		// Reached for every unmatched label, including an empty or all-blank string.
		return UNDEFINED;
	}
}
