/*
 * Base for surface shapes whose geometry subclasses set directly; getCoordinates returns null, so
 * geometry is not built through the inherited setBaseShape.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.graphics.lib.java3d.shape.dim3.base.BaseShape3d;

public class SurfaceSetDiscrete3d extends BaseShape3d
{	
	// SurfaceSetDiscrete3d constructor
	
	public SurfaceSetDiscrete3d(String name, Color4f color) 
	{
		super(name, color);
	}
	
	// BaseShape3d getCoordinates 
	
	@Override
	protected Point3d[] getCoordinates()
	{
		return null;
	}
}
