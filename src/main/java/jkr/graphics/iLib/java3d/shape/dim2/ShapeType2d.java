package jkr.graphics.iLib.java3d.shape.dim2;

public enum ShapeType2d {
	
	GENERAL("general"),
	ELLIPSE("ellipse"),
	POLYGON("polygon"),
	SYM_POLYGON("sym_polygon"),
	GROUP("group"),
	UNDEFINED("undefined");
	
	private final String label;
	
	private ShapeType2d(String label) {
		this.label = label;
	}
	
	/** Returns the label of the type. */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Returns the specified shape type.
	 * If the type is not available, UNDEFINED is returned.
	 * 
	 * @param type   The type of the shape.
	 * @return  The shape type.
	 */
	public static ShapeType2d getShapeType(String type) {
		
		// Comparison ignores case but, unlike ShapeAttribute2d, does not trim, so " polygon" gives
		// UNDEFINED. A null type throws.
		if 		(type.equalsIgnoreCase(GENERAL.label)) 		return GENERAL;
		else if (type.equalsIgnoreCase(ELLIPSE.label))		return ELLIPSE;
		else if (type.equalsIgnoreCase(POLYGON.label))		return POLYGON;
		else if (type.equalsIgnoreCase(SYM_POLYGON.label))	return SYM_POLYGON;
		else if (type.equalsIgnoreCase(GROUP.label))		return GROUP;
		
		return UNDEFINED;
	}
}
