/*
 * Segment shape starting at point a along vector v, drawn by the factory as a thin strip. The
 * relative width w is the global line width over the canvas width and the length of v. Line
 * geometry is switched off after the base build, and the center of mass is set to the midpoint.
 */
package jkr.graphics.lib.java3d.shape.dim3.base;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.factory.geometry.GeometryBasicFactory;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class Line3d extends BaseShape3d
{	
	private Point3d a;
	
	private Vector3d v;
	
	// Line3d constructor
		
	public Line3d(String name, Point3d a, Vector3d v, Color4f color)
	{
		super(name, color);
		
		this.a = a;
		this.v = v;
		
        setBaseShape();
	}
	
	// Line3d setBaseShape
	
	@Override
	@SuppressWarnings("unchecked")
	protected void setBaseShape()
	{
		super.setBaseShape();
		
		appearance.setLineGeometry(false);
		
		// Half of v from a, so for a (1,0,0) and v (2,0,0) the point is (2,0,0), the
		// midpoint.
		statistics.setCenterMassAbsolute(new Point3d(this.a.x+this.v.x/2, this.a.y+this.v.y/2, this.a.z+this.v.z/2));
	}
	
	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		// Dividing by the length of v means doubling v halves w, so the drawn strip keeps the same
		// absolute width; the divisor is zero when v is the zero vector.
		double w = ParametersGlobal.LINE_WIDTH/(ParametersGlobal.CANVAS_WIDTH*Math.sqrt(v.x*v.x+v.y*v.y+v.z*v.z));
		
		Point3d coords[] = GeometryBasicFactory.getLine3dGeometryCoordinates(a, v, w, true);
		
		return coords;
	}
}
