package jkr.graphics.lib.java3d.utils;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;

import jkr.core.utils.data.FormatUtils;
import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dStats;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/**
 * Builds scaled and shifted copies of two-sided polygons.
 */
public class TransformGeometry {

	

	/***************************************************************************************************
	 * Scale and translate a geometry
	 * where scale and translations parameters are expressed in the Oxyz coordinate system of the universe
	 * 
	 * @param  poly - bounding trapezoidal of the polygon to be transformed
	 * @param  scale - scaling parameters [scale.x, scale.y] are assumed along the center of mass of a polygon
	 * @param  translate - translations parameters [shift.x, shift.y]
	 * @return transformed polygon
	 **************************************************************************************************/
	public static TwoSidedPolygon3d transformGeometry(TwoSidedPolygon3d poly, Vector2d scale, Vector2d translate) {

		// The copy's name records non-identity transforms. A uniform scale adds one factor, an
		// uneven scale adds both components, and any shift adds its vector; an identity transform
		// keeps the name.
		String name = poly.getName();
		
		if (scale.x != 1.0 || scale.y != 1.0)
			if (scale.x == scale.y)
				name += "*" + FormatUtils.format(scale.x);
			else
				name += "*(" + Formatter.formatVector2d(scale) + ")";
		
		if (translate.x != 0.0 || translate.y != 0.0)
			name += "+(" + Formatter.formatVector2d(translate) + ")";
		
		// Reads come from poly and writes go to the copy, so the original borders stay as they
		// were.
		TwoSidedPolygon3d _poly = poly.copyShape(name);
		
		// get statistics of the polygon
		Shape3dStats stats = poly.getStatistics();
		
		// get center of mass of the polygon
		Point3d cm = stats.getCenterMassAbsolute();
		
		// get left and right borders of the polygon
		List<Point3d> verticesLeft  = poly.getVerticesLeft();
		List<Point3d> verticesRight = poly.getVerticesRight();
		
		// transform points of the borders
		List<Point3d> _verticesLeft  = transformVertices(verticesLeft,  cm, scale, translate);
		// Both borders use the same centre of mass so they stay aligned after scaling.
		List<Point3d> _verticesRight = transformVertices(verticesRight, cm, scale, translate);
		
		// save the transformed borders of the polygon
		_poly.setVertexParameter(TypeParameter.VERTICES_LEFT,  _verticesLeft);
		_poly.setVertexParameter(TypeParameter.VERTICES_RIGHT, _verticesRight);
		
		// reset the polygon
		_poly.resetElement();
		
		// return transformed polygon
		return _poly;
	}
	

	
	/***************************************************************************************************
	 * Scale and translate a list of points with respect to the center of mass of a polygon 
	 * based on transformation parameters "scale" and "translate"
	 * 
	 * @param  vertices - original list of vertices (borders of a TwoSidedPolygon)
	 * @param cm - center of mass of a polygon
	 * @param  scale - scaling parameters [scale.x, scale.y] assumed along the center of mass of a polygon
	 * @param  translate - translations parameters [shift.x, shift.y]
	 * @return transformed list of vertices 
	 **************************************************************************************************/
	private static List<Point3d> transformVertices(List<Point3d> vertices, Point3d cm, Vector2d scale, Vector2d translate) {
		
		List<Point3d> _vertices = new ArrayList<Point3d>();

		// transform points		
		for (Point3d v : vertices) {
			// Scaling is about the centre of mass and happens before the shift. With cm (1, 1), v
			// (3, 1), scale (2, 1) and shift (0.5, 0), the result is x = 5.5, y = 1. z is kept
			// apart from rounding.
			double x = (v.x - cm.x) * scale.x + cm.x + translate.x;
			double y = (v.y - cm.y) * scale.y + cm.y + translate.y;
			double z = (v.z - cm.z) + cm.z;
			Point3d _v = new Point3d(x, y, z);
			_vertices.add(_v);
		}
		
		// return transformed vertices
		return _vertices;
	}


}
