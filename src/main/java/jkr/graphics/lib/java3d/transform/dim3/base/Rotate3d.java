/*
 * Rotation transform whose three angles come from transformVector (used as radians by Math.sin and
 * Math.cos); each setTransformVector or incTransformVector call rebuilds the matrix and loads it.
 */
package jkr.graphics.lib.java3d.transform.dim3.base;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class Rotate3d extends TransformBase3d
{
	private Matrix3d M3d;
	
	public Rotate3d()
	{
		super();
	}
	
	public Rotate3d(Vector3d v)
	{
		super(v);
	}
	
	public String toString()
	{
		return "rotate=" + super.toString();
	}

	@Override
	protected void setTransform() 
	{
		double sinx = Math.sin(transformVector.x);
		double cosx = Math.cos(transformVector.x);
		double siny = Math.sin(transformVector.y);
		double cosy = Math.cos(transformVector.y);
		double sinz = Math.sin(transformVector.z);
		double cosz = Math.cos(transformVector.z);
		
		// With all three angles zero, m00, m11 and m22 come out 1 and every other entry 0, giving
		// the identity.
		M3d = new Matrix3d();
		
		M3d.m00 = +cosy*cosz;
		M3d.m01 = +cosy*sinz;
		M3d.m02 = +siny;
		
		M3d.m10 = -cosx*sinz - sinx*siny*cosz;
		M3d.m11 =  cosx*cosz - sinx*siny*sinz;
		M3d.m12 = +sinx*cosy;
		
		M3d.m20 = sinx*sinz - cosx*siny*cosz;
		M3d.m21 = -sinx*cosz - cosx*siny*sinz;
		M3d.m22 = +cosx*cosy;
		
		set(M3d);
	}
	
	/**
	 * Returns the stored matrix object, not a new one read from the transform.
	 */
	public Matrix3d getM3d()
	{
		return M3d;
	}
}
