package jkr.graphics.lib.java3d.appearance.surface;

import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;

/**
 * <p> Class {@code SurfaceFunctionLoaded} represents function (surface) given by
 * a map of loaded coordinates.</p>
 *
 */
public class SurfaceFunctionLoaded implements IFunctionX<List<Double>, Double> {

	private int nx;
	private int ny;
	private double zscale;
	
	private Map<IVertex2d, Point3d> coordMap;
	private Point3d boundMin;
	private Point3d boundMax;
	
	
	/**
	 * Constructor.
	 * @param coordMap {@code Map<IVertex2d, Point3d>} 
	 * @param nx {@code int} number of pixels in the image width.
	 * @param ny {@code int} number of pixels in the image height.
	 */
	public SurfaceFunctionLoaded(Map<IVertex2d, Point3d> coordMap, int nx, int ny) {
		this.nx = nx;
		this.ny = ny;
		// zscale starts at 1, so z values are returned unscaled until "zscale" is set.
		zscale = 1;
		this.coordMap = coordMap;
		// Bounds are computed once from the map's current values. Later changes to the map or to
		// zscale are not reflected in them.
		setBounds();
	}
	

	@Override
	public Double value(List<Double> xy) {
		// Relative coordinates are scaled to integer pixel keys by truncation. y is flipped, so
		// input y=0 maps to row ny and y=1 to row 0. Example: nx=100, ny=50, xy=(0.25, 0.2) looks
		// up (25, 40).
		int x = (int) (nx * xy.get(0));
		int y = (int) (ny * (1 - xy.get(1)));
		IVertex2d v = new Vertex2d(x, y);
		Point3d w = coordMap.get(v);
	    // A pixel with no loaded point gives height 0.
	    return w == null ? 0 : w.z * zscale;
	}

	
	/**
	 * Set custom parameter.
	 * @param name {@code String} label of the parameter. If there 
	 * exists a parameter with a matching label, it will be set to the
	 * specified value.
	 * @param value {@code Object} whose string form is parsed as the parameter.
	 * @throws ClassCastException if the value could not be cast to the 
	 * appropriate class type.
	 */
	@Override
	public void setParameter(String name, Object value) throws ClassCastException {
		// A null value throws. An unparsable string throws NumberFormatException from the parse
		// call. Unknown names are ignored.
		String _value = value.toString().trim();
		
		if (name.equals("nx"))
			nx = Integer.parseInt(_value);
		else if (name.equals("ny"))
			ny = Integer.parseInt(_value);
		else if (name.equals("zscale"))
			zscale = Double.parseDouble(_value);
	}

	
	@Override
	public Object getParameter(String name) {
		return name.equals("xdim") ? 2 : null;
	}
	
	
	/**
	 * Return minimum bound of the surface in absolute coordinates.
	 * @return {@code Point3d} object contsaining the absolute coordinates.
	 */
	public Point3d getBoundMin() {
		return boundMin;
	}
	
	
	/**
	 * Return maximum bound of the surface in absolute coordinates.
	 * @return {@code Point3d} object contsaining the absolute coordinates.
	 */
	public Point3d getBoundMax() {
		return boundMax;
	}
	
	
	/**
	 * Set minimum and maximum bound of the surface in absolute coordinates.
	 */
	private void setBounds() {
		// With an empty map, the minima stay +infinity and the maxima stay -infinity.
		double xmin = Double.POSITIVE_INFINITY;
		double xmax = Double.NEGATIVE_INFINITY;
		double ymin = Double.POSITIVE_INFINITY;
		double ymax = Double.NEGATIVE_INFINITY;
		double zmin = Double.POSITIVE_INFINITY;
		double zmax = Double.NEGATIVE_INFINITY;
		for (Point3d v : coordMap.values()) {
			xmin = Math.min(xmin, v.x);
			xmax = Math.max(xmax, v.x);
			ymin = Math.min(ymin, v.y);
			ymax = Math.max(ymax, v.y);
			zmin = Math.min(zmin, v.z);
			zmax = Math.max(zmax, v.z);
		}
		boundMin = new Point3d(xmin, ymin, zmin);
		boundMax = new Point3d(xmax, ymax, zmax);
	}
}
