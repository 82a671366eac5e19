/*
 * Declares string keys for a 1d-to-3d plot action: a t range, a count, and xyz, fx, fy and fz
 * entries. The 3D plotting setters are inherited.
 */
package dalnero.iAction.math.function.plot3d;

public interface IPlotFunction1d3dAction extends IPlotFunction3dAction {

	
	public static final String stmin = "tMinF1d3d";
	public static final String stmax = "tMaxF1d3d";
	
	public static final String snt = "ntF1d3d";
	
	public static final String sxyz = "xyzF1d3d";
	public static final String sfx = "fxF1d3d";
	public static final String sfy = "fyF1d3d";
	public static final String sfz = "fzF1d3d";
	
}
