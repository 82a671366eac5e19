/*
 * Translation transform: setTransform copies transformVector into the translation part, so a new
 * Translate3d shifts by (0,0,0).
 */
package jkr.graphics.lib.java3d.transform.dim3.base;

import javax.vecmath.Vector3d;

public class Translate3d extends TransformBase3d
{	
	public Translate3d()
	{
		super();
	}
	
	public Translate3d(Vector3d v)
	{
		super(v);
	}
	
	public String toString()
	{
		return "translate=" + super.toString();
	}
	
	protected void setTransform()
	{
		setTranslation(transformVector);
	}
}
