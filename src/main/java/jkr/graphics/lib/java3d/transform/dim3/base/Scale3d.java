/*
 * Scale transform with a per-axis factor taken from transformVector, each component kept at 0.1 or
 * more.
 */
package jkr.graphics.lib.java3d.transform.dim3.base;

import javax.vecmath.Vector3d;

public class Scale3d extends TransformBase3d
{	
	public Scale3d()
	{
		super();
	}
	
	public Scale3d(double s)
	{
		super();
		setScaleValue(s);
	}
	
	public Scale3d(Vector3d v)
	{
		super(v);
	}
	
	public void setScaleValue(double s)
	{
		//масштаб не может быть меньше 0.1
		s = Math.max(0.1,s);
		transformVector = new Vector3d(s,s,s);
		setTransform();
	}
	
	/**
	 * Clamps the caller's vector in place; the no-argument constructor passes (0,0,0) through
	 * here, so a new Scale3d scales by 0.1 on every axis.
	 */
	@Override
	public void setTransformVector(Vector3d v)
	{
		//масштаб не может быть меньше 0.1
		v.x = Math.max(0.1,v.x);
		v.y = Math.max(0.1,v.y);
		v.z = Math.max(0.1,v.z);
		
		super.setTransformVector(v);
	}

	public String toString()
	{
		return "scale=" + super.toString();
	}
	
	protected void setTransform()
	{
		setScale(transformVector);
	}
}
