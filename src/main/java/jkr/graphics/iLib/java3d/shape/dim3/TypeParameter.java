package jkr.graphics.iLib.java3d.shape.dim3;

public enum TypeParameter{
	VERTICES("vertices"), 
	VERTICES_LEFT("verticesLeft"), 
	VERTICES_RIGHT("verticesRight"),
	UNDEF("undefined");
	
	private final String label;
	
	private TypeParameter(String label) {
		this.label = label;
	}
	
	/** Returns the label of the type. */
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Returns the specified parameter type.
	 * If the type is not available, UNDEF is returned.
	 * 
	 * @param type   The label of the parameter type.
	 * @return  The parameter type.
	 */
	public static TypeParameter getTypeParameter(String type) {
		
		// Matching is exact and case-sensitive, so "Vertices" gives UNDEF. A null type throws.
		if 		(type.equals(VERTICES.label)) 			return VERTICES;
		else if (type.equals(VERTICES_LEFT.label))		return VERTICES_LEFT;
		else if (type.equals(VERTICES_RIGHT.label))		return VERTICES_RIGHT;
		
		return UNDEF;
	}
};
