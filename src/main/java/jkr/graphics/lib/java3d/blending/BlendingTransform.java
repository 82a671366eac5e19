package jkr.graphics.lib.java3d.blending;

import javax.vecmath.Point2d;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * blending transform for 2d shapes
 */
public abstract class BlendingTransform implements IFunctionX<Point2d, Point2d> {
	
	/**
	 * is relative coordinates
	 */
	protected boolean isRelativeCoordinates=false;
	
	/**
	 * set is relative coordinates
	 * @param isRelativeCoordinates
	 */
	public void setRelativeCoordinates(boolean isRelativeCoordinates) {
		this.isRelativeCoordinates = isRelativeCoordinates;
	}
	
	@Override
	public void setParameter(String key, Object parameter) 
		throws ClassCastException {
	}
	
	@Override
	public Object getParameter(String key) {
		// Reports a two-dimensional input; any key other than xdim yields null, and a null key
		// throws.
		if (key.equals("xdim"))
			return 2;
		return null;
	}
	
	/**
	  * compute zero point of vector on the boundary
	  * @param x
	  * @param y
	  */
	protected Point2d getBoundaryPoint(double x, double y) {
		// Snaps each coordinate to the nearest edge of the unit square, e.g. (0.3, 0.7) gives (0,
		// 1); exactly 0.5 goes to 0.
		double _x = x<=0.5 ? 0 : 1.0;
		double _y = y<=0.5 ? 0 : 1.0;
		return new Point2d(_x,_y);
	}
}
