/*
 * Surface kinds, each labelled, with a lookup from text.
 */
package jkr.graphics.iLib.oographix;

public enum SurfaceType {
	
	MESHGRID("meshgrid"), POINTS("points"), UNDEF("not defined");
	
	private final String label;
	SurfaceType(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	
	static public SurfaceType getType(String type) {
		// " MeshGrid " matches MESHGRID after normalising; unknown text returns UNDEF; null throws
		// NullPointerException.
		type = type.toLowerCase().trim();
		if(type.equals(MESHGRID.label)) { return MESHGRID; }
		else if(type.equals(POINTS.label)) { return POINTS; }
		else {return UNDEF;}
	}

}
