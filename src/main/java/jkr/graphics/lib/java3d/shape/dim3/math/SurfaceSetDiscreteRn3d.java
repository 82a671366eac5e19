/*
 * Surface shape for discrete sets in R^n; its setSurface3D sets only the shape's name from its
 * arguments.
 */
package jkr.graphics.lib.java3d.shape.dim3.math;

import javax.vecmath.Color4f;

public class SurfaceSetDiscreteRn3d extends SurfaceSetDiscrete3d
{	
	// SurfaceSetDiscreteRn3d constructor
	
	public SurfaceSetDiscreteRn3d(String name, Color4f color) 
	{
		super(name, color);
	}
	
	// SurfaceSetDiscreteRn3d setSurface3D
	
	public void setSurface3D(String name, double[] x, double[] y, double[][] z)
	{
		this.setName(name);
	}
}
