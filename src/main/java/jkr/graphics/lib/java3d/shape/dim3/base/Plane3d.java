/*
 * Parallelogram patch spanned from corner v0 by edges vx and vy, split into nx by ny cells by the
 * factory. Its center of mass is v0 plus half of each edge. resetPlane replaces the corner and
 * edges, keeps the subdivision counts, and rebuilds.
 */
package jkr.graphics.lib.java3d.shape.dim3.base;

import javax.vecmath.Color4f;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.factory.geometry.GeometryBasicFactory;

public class Plane3d extends BaseShape3d
{
	private Point3d v0;
	
	private Vector3d vx;
	
	private Vector3d vy;
	
	private int nx, ny;
	
	// Plane3d constructor
		
	public Plane3d(String name, Point3d v0, Vector3d vx, Vector3d vy, int nx, int ny, Color4f color)
	{
		super(name, color);
		
		this.v0 = v0;
		this.vx = vx;
		this.vy = vy;
		this.nx = nx;
		this.ny = ny;
		
        setBaseShape();
	}
	
	// Plane3d getRelativeCoordinates
	
	@Override
	public Point2d getRelativeCoordinates(Point2d v)
	{
		// When interior is empty the point is returned as given instead of going through the
		// inherited mapping.
		return (interior.size()==0)?v:super.getRelativeCoordinates(v);
	}

	// Plane3d resetPlane
	
	public void resetPlane(Point3d v0, Vector3d vx, Vector3d vy)
	{
		this.v0 = v0;
		this.vx = vx;
		this.vy = vy;
		
		setBaseShape();
	}
	
	// BaseShape3d setBaseShape
	
	@Override
	@SuppressWarnings("unchecked")
	protected void setBaseShape()
	{
		super.setBaseShape();
		
		// For example, v0 (0,0,0), vx (4,0,0) and vy (0,2,0) give (2,1,0).
		statistics.setCenterMassAbsolute(new Point3d(this.v0.x+this.vx.x/2+this.vy.x/2, this.v0.y+this.vx.y/2+this.vy.y/2, this.v0.z+this.vx.z/2+this.vy.z/2));
	}

	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		Point3d coords[] = GeometryBasicFactory.getPlane3dGeometryCoordinates(v0, vx, vy, nx, ny, true, null);
		
		return coords;
	}
}
