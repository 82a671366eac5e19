package jkr.graphics.lib.java3d.shape.dim3.base;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.factory.geometry.GeometryBasicFactory;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

/**
 * Shape drawn from origin along direction; its center of mass is placed at origin plus half the
 * direction vector.
 */
public class Axis3d extends BaseShape3d
{
	private Point3d origin;
	
	private Vector3d direction;
	
	// Axis3d constructor
		
	public Axis3d(String name, Point3d origin, Vector3d direction, Color4f color)
	{
		super(name, color);
		
		this.origin = origin;
		this.direction = direction;
		
        // Must run after the fields are set, because getCoordinates reads origin and direction.
        setBaseShape();
	}
	
	// Axis3d resetAxis
	
	public void resetAxis(Point3d origin, Vector3d direction)
	{
		this.origin = origin;
		this.direction = direction;
		
		setBaseShape();
	}
	
	// BaseShape3d setBaseShape
	
	@Override
	@SuppressWarnings("unchecked")
	protected void setBaseShape()
	{
		super.setBaseShape();
		
		// Overrides the true set by the base class after its setup has run.
		appearance.setLineGeometry(false);
		
		// Half the direction, so for origin (0,0,0) and direction (2,0,0) the point is (1,0,0), the
		// midpoint.
		statistics.setCenterMassAbsolute(new Point3d(this.origin.x+this.direction.x/2, this.origin.y+this.direction.y/2, this.origin.z+this.direction.z/2));
	}
	
	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		// Width scaled by line width over canvas width and divided by the direction length; a
		// zero-length direction divides by zero.
		double w = ParametersGlobal.LINE_WIDTH/(ParametersGlobal.CANVAS_WIDTH*Math.sqrt(direction.x*direction.x+direction.y*direction.y+direction.z*direction.z));
		
		Point3d coords[] = GeometryBasicFactory.getAxis3dGeometryCoordinates(origin, direction, w, true);
		
		return coords;
	}
}
