/*
 * Declares string keys for a 2d-to-1d plot action: x and y min and max pairs, a count for each
 * axis, and z and fz entries, on top of the inherited 3D plot setters.
 */
package dalnero.iAction.math.function.plot3d;

public interface IPlotFunction2d1dAction extends IPlotFunction3dAction {

	
	public static final String sxmin = "xMinF2d1d";
	public static final String sxmax = "xMaxF2d1d";
	
	public static final String symin = "yMinF2d1d";
	public static final String symax = "yMaxF2d1d";
	
	public static final String snx = "nxF2d1d";
	public static final String sny = "nyF2d1d";
	
	public static final String sz = "zF2d1d";
	public static final String sfz = "fzF2d1d";
	
	
}
