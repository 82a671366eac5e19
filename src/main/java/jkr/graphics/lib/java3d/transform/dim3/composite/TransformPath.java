/*
 * A transform whose matrix comes from a function of time. setTransform(t) evaluates the function,
 * keeps the time and the resulting transform, and copies that transform's matrix into this object.
 * The function must be set first, since a null function throws when it is called.
 */
package jkr.graphics.lib.java3d.transform.dim3.composite;

import javax.vecmath.Matrix4d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;

public class TransformPath extends Transform3dX {
	
	protected IFunctionX<Double, Transform3dX> transformFunction;
	protected double time;
	/**
	 * Only stored and returned here; this class never steps time by dt itself.
	 */
	protected double dt;
	protected Transform3dX transform;
	
	public TransformPath() {
		super();
	}
	
	public void setTransformFunction(IFunctionX<Double,Transform3dX> transformFunction) {
		this.transformFunction = transformFunction;
	}
	
	public void setDt(double dt) {
		this.dt = dt;
	}
	
	public void setTransform(double t) {
		time = t;
		transform = transformFunction.value(t);
		Matrix4d M = transform.getM4d();
		this.set(M);
	}
	
	public double getDt() { return dt; }
	
	public double getTime() { return time; }
	
	public Transform3dX getTransform() { return transform; }
}
