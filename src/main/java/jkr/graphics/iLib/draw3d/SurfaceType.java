/*
 * Surface drawing modes, each with a label that getSurfaceType matches against text input.
 */
package jkr.graphics.iLib.draw3d;

public enum SurfaceType {
	MESHGRID("meshgrid"), POINTS("points"), UNDEF("not defined");
	final String label;

	private SurfaceType(String label) {
		this.label = label;
	}

	public static SurfaceType getSurfaceType(String sType) {
		// Lowercasing and trimming let input such as " MeshGrid " match MESHGRID. A null argument
		// throws NullPointerException.
		sType = sType.toLowerCase().trim();
		if (sType.equals(MESHGRID.label))
			return MESHGRID;
		if (sType.equals(POINTS.label))
			return POINTS;
		// Any other text, including "not defined", falls through to UNDEF.
		return UNDEF;
	}
}
