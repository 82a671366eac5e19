/*
 * Surface shading that paints the grid points of a cover shape blue.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.util.List;

import javax.vecmath.Color4f;
import javax.vecmath.Point2d;

import jkr.graphics.lib.java3d.shape.dim3.polygon.cover.CoverShape3d;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ColorFunctionSurfaceGrid extends ColorFunctionSurface {
	private CoverShape3d coverShape;
	
	public ColorFunctionSurfaceGrid(CoverShape3d coverShape) {
		this.coverShape = coverShape;
	}

	@Override
	public Color4f value(List<Double> xy) {
		// The surface colour is always computed first, so setShape must still be called on this
		// object. It is then replaced by ParametersGlobal.BLUE when the point, mapped to absolute
		// coordinates by the cover shape, is a grid point.
		Color4f _color = super.value(xy);
		Point2d v = new Point2d(xy.get(0), xy.get(1));
		Point2d w = coverShape.getAbsoluteCoordinates(v);
		if (coverShape.isGridPoint(w)) {
			  _color = ParametersGlobal.BLUE;
		} 
		return _color;
	}

}
