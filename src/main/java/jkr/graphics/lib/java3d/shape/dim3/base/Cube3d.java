/*
 * Box shape spanned from corner v0 by three edge vectors, with per-axis subdivision counts handed
 * to the geometry factory. Its center of mass is v0 plus half of each edge vector. The two-point
 * constructor turns opposite corners into axis-aligned edges and uses one count for all three
 * axes. Fields are assigned before setBaseShape because getCoordinates reads them.
 */
package jkr.graphics.lib.java3d.shape.dim3.base;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.factory.geometry.GeometryBasicFactory;
import jkr.graphics.lib.java3d.utils.Formatter;

public class Cube3d extends BaseShape3d 
{
	/*
	 *          E_______________H
	 *         /|             / |         vz
	 *        / |            /  |         /\
	 *       /  |           /   |         |
	 *      /   |          /    |         y   vx
	 *    A/____|_ _ _ _ _ /D    |         ------->
	 *     |    |         |     |         | /
	 *     |   F|_ _ _ _ _|_____| G       |/
	 *     |   /          |B   /              
	 *     | /            |   / 
	 *    C|/_____________|R /
	 *                     
	 */

	private Point3d v0;
	
	/**
	 * Edge vectors need not be axis-aligned when the full constructor is used.
	 */
	private Vector3d vx;

	private Vector3d vy;
	
	private Vector3d vz;

	/**
	 * Subdivision counts for the vx, vy and vz edges, passed to the factory unchanged.
	 */
	private int nx, ny, nz;
	
	// Cube3d constructor
	
	public Cube3d(String name, Point3d v0, Point3d v1, int ni, Color4f color)
	{
		// For example, v0 (0,0,0) and v1 (2,3,4) give vx (2,0,0), vy (0,3,0) and vz (0,0,4); if a
		// coordinate of v1 is below v0, that edge points the negative way.
		this(name, v0, new Vector3d(v1.x-v0.x, 0, 0), new Vector3d(0, v1.y-v0.y, 0), new Vector3d(0, 0, v1.z-v0.z), ni, ni, ni, color);
	}
	
	public Cube3d(String name, Point3d v0, Vector3d vx, Vector3d vy, Vector3d vz, int nx, int ny, int nz, Color4f color)
	{
		super(name, color);
		
		this.v0 = v0;
		this.vx = vx;
		this.vy = vy;
		this.vz = vz;
		this.nx = nx;
		this.ny = ny;
		this.nz = nz;
		
        setBaseShape();
	}

	// Cube3d toString
	
	@Override
	public String toString()
	{   
		// Lists corner, edges and counts in a single bracketed line.
		StringBuilder out = new StringBuilder("cube[");
		
		out.append("v0="+Formatter.formatPoint3d(v0)+"; ");
		out.append("vx="+Formatter.formatVector3d(vx)+"; ");
		out.append("vy="+Formatter.formatVector3d(vy)+"; ");
		out.append("vz="+Formatter.formatVector3d(vz)+"; ");	
		out.append("nx="+nx+"; "+"ny="+ny+"; "+"nz="+nz+"]");
	
		return out.toString();
	}
	
	// BaseShape3d setBaseShape
	
	@Override
	@SuppressWarnings("unchecked")
	protected void setBaseShape()
	{
		super.setBaseShape();
		
		// With v0 (0,0,0) and the edges above, the center is (1,1.5,2), the middle of the box.
		statistics.setCenterMassAbsolute(new Point3d(this.v0.x+this.vx.x/2+this.vy.x/2+this.vz.x/2, this.v0.y+this.vx.y/2+this.vy.y/2+this.vz.y/2, this.v0.z+this.vx.z/2+this.vy.z/2+this.vz.z/2));
	}
	
	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		Point3d coords[] = GeometryBasicFactory.getCube3dGeometryCoordinates(v0, vx, vy, vz, nx, ny, nz, true, null);
		
		return coords;
	}
}
