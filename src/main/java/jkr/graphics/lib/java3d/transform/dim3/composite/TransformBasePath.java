/*
 * Builds a time-driven path of one basic transform. Three scalar functions of time give the x, y
 * and z of a vector, and the inner function turns that vector into a scale, rotation or
 * translation, chosen by the type string. setTransformPath installs the function that the
 * inherited setTransform(t) evaluates, so it must be called before that method.
 */
package jkr.graphics.lib.java3d.transform.dim3.composite;

import javax.vecmath.Vector3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.base.Rotate3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Scale3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Translate3d;

public class TransformBasePath extends TransformPath {
	
	public static final String TYPE_TRANSLATE = "translate";
	public static final String TYPE_ROTATE = "rotate";
	public static final String TYPE_SCALE = "scale";
	protected String transformType;
	protected IFunctionX<Double,Double> xt, yt, zt;
	protected Vector3d transformVector;
	
	/**
	 * Evaluates the three path functions at the same time t and wraps the result in a fresh basic
	 * transform.
	 */
	protected class TransformFunction implements IFunctionX<Double,Transform3dX> {

		@Override
		public Transform3dX value(Double t) {
			double x = xt.value(t), y = yt.value(t), z = zt.value(t);
			// Each evaluation overwrites the shared transformVector, so getTransformVector returns
			// the vector from the most recently evaluated time.
			transformVector = new Vector3d(x,y,z);
			// Any type other than scale or rotate, including an unknown string, gives a
			// translation; a null type throws at equals.
			Transform3dX transform = transformType.equals(TransformBasePath.TYPE_SCALE) ?
				new Scale3d(transformVector) : transformType.equals(TransformBasePath.TYPE_ROTATE) ?
				new Rotate3d(transformVector) : new Translate3d(transformVector);
			return transform;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			// Reports a one-dimensional input for "xdim"; any other name gives null.
			return name.equals("xdim") ? 1 : null;
		}
		
	}
	
	public TransformBasePath(String type) {
		transformType = type;
	}
	
	public void setTransformPath(
		IFunctionX<Double,Double> xt,
		IFunctionX<Double,Double> yt,
		IFunctionX<Double,Double> zt) {
		this.xt = xt;
		this.yt = yt;
		this.zt = zt;
		this.transformFunction = new TransformFunction();
	}
	
	public String getTransformType() { return this.transformType; }
	
	public Vector3d getTransformVector() { return this.transformVector; }
}
