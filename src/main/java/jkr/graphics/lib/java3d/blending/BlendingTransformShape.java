package jkr.graphics.lib.java3d.blending;

import javax.vecmath.Point2d;

import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/**
 * transforms points from one shape to another
 */
public class BlendingTransformShape extends BlendingTransform {
	
	/**
	* shapes between which points are transformed
	*/
	private Shape3dX shapeFrom;
	private Shape3dX shapeTo;

	/**
	 * constructor
	 * @param shapeFrom
	 * @param shapeTo
	 */
	public BlendingTransformShape(Shape3dX shapeFrom, Shape3dX shapeTo) {
		this.shapeFrom = shapeFrom;
		this.shapeTo = shapeTo;
	}
	
	@Override
	public Point2d value(Point2d v) {
		// In relative mode the point is returned unchanged.
		if (this.isRelativeCoordinates) {
			return v;
		}
		else {
			// get relative coordinates
			Point2d _v = this.shapeFrom.getRelativeCoordinates(v);
			
			// get absolute coordinates in target shape
			Point2d w = ((TwoSidedPolygon3d)this.shapeTo).getAbsoluteCoordinates(_v);
			return w;
		}
	}

}
