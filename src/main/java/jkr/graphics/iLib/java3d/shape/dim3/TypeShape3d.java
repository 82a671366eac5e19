package jkr.graphics.iLib.java3d.shape.dim3;

public enum TypeShape3d {
	/**
	 * The labels here are the shape names, so getShapeType matches those names.
	 */
	PARALLEPIPED("parallelepiped"),
	ELLIPSOID("ellipsoid"),
	UNDEFINED("undefined");
	
	private final String label;
	
	private TypeShape3d(String label) {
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
	public static TypeShape3d getShapeType(String type) {
		
		if 		(type.equalsIgnoreCase(PARALLEPIPED.label) )	return PARALLEPIPED;
		else if (type.equalsIgnoreCase(ELLIPSOID.label)) 		return ELLIPSOID;
		
		return UNDEFINED;
	}
}
