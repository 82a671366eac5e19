/*
 * Keeps a scale, a rotation and a translation as separate parts and writes them into its own 4x4
 * matrix. The upper-left 3x3 block is the rotation matrix with each column multiplied by its scale
 * factor, and the last column holds the translation. Each setter or incrementer changes one part
 * and then rewrites only the cells that part affects, so the other cells keep their values. It
 * starts as identity scale, zero rotation and zero translation.
 */
package jkr.graphics.lib.java3d.transform.dim3.composite;

import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;
import jkr.graphics.lib.java3d.transform.dim3.base.Rotate3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Scale3d;
import jkr.graphics.lib.java3d.transform.dim3.base.Translate3d;
import jkr.graphics.lib.java3d.utils.Formatter;

public class TransformComposite3d extends Transform3dX {
	private Scale3d scale;
	private Rotate3d rotate;
	private Translate3d translate;
	
	public TransformComposite3d() {
		super();
		scale = new Scale3d(new Vector3d(1.0, 1.0, 1.0));
		rotate = new Rotate3d(new Vector3d(0.0, 0.0, 0.0));
		translate = new Translate3d(new Vector3d(0.0, 0.0, 0.0));
		// Setting the matrix to identity fixes the bottom row at 0,0,0,1, which neither rewrite
		// method touches.
		this.setIdentity();
	}
	
	public void setTranslateV(Vector3d v) {
		translate.setTransformVector(v);
		setTranslate();
	}
	
	/**
	 * Stores the given object itself, so later incTranslate calls act on the caller's instance.
	 */
	public void setTranslate(Translate3d translate) {
		this.translate = translate;
		setTranslate();
	}
	
	public void setRotateV(Vector3d v) {
		rotate.setTransformVector(v);
		setRotateScale();
	}
	
	public void setRotate(Rotate3d rotate) {
		this.rotate = rotate;
		setRotateScale();
	}
	
	public void setScaleV(Vector3d v) {
		scale.setTransformVector(v);
		setRotateScale();
	}
	
	public void setScale(Scale3d scale) {
		this.scale = scale;
		setRotateScale();
	}
	
	public void incTranslate(Vector3d dv) {
		translate.incTransformVector(dv);
		setTranslate();
	}
	
	public void incRotate(Vector3d dv) {
		rotate.incTransformVector(dv);
		setRotateScale();
	}
	
	public void incScale(Vector3d dv) {
		scale.incTransformVector(dv);
		setRotateScale();
	}
	
	/**
	 * Only these three basic types are taken up; any other Transform3dX, a composite included,
	 * leaves this transform unchanged.
	 */
	public void setTransform(Transform3dX transform) {
		if(transform instanceof Translate3d) setTranslateV(((Translate3d)transform).getTransformVector());
		else if(transform instanceof Rotate3d) setRotateV(((Rotate3d)transform).getTransformVector());
		else if(transform instanceof Scale3d) setScaleV(((Scale3d)transform).getTransformVector());
	}
	
	/**
	 * Multiplying column j by scale factor j gives R times diag(sx,sy,sz), so scaling applies
	 * before rotation. For example, scale (2,3,4) doubles column 0, triples column 1 and
	 * quadruples column 2; the translation cells are left alone.
	 */
	protected void setRotateScale() {
		Matrix3d M3d = rotate.getM3d();
		Matrix4d M4d = this.getM4d();
		double sx = scale.get(0), sy = scale.get(1), sz = scale.get(2);
		M4d.m00 = M3d.m00*sx;
		M4d.m10 = M3d.m10*sx;
		M4d.m20 = M3d.m20*sx;
		M4d.m01 = M3d.m01*sy;
		M4d.m11 = M3d.m11*sy;
		M4d.m21 = M3d.m21*sy;
		M4d.m02 = M3d.m02*sz;
		M4d.m12 = M3d.m12*sz;
		M4d.m22 = M3d.m22*sz;
		// The edited matrix is written back with set, so the change takes effect on this
		// transform.
		this.set(M4d);
	}
	
	/**
	 * Only cells m03, m13 and m23 change, so the rotation and scale block set earlier is kept.
	 */
	protected void setTranslate() {
		Matrix4d M4d = this.getM4d();
		M4d.m03 = translate.get(0);
		M4d.m13 = translate.get(1);
		M4d.m23 = translate.get(2);
		this.set(M4d);
	}
	
	public Vector3d getScaleV() { return scale.getTransformVector(); }
	
	public Vector3d getRotateV() {	return rotate.getTransformVector(); }
	
	public Vector3d getTranslateV() { return translate.getTransformVector(); }
	
	@Override
	public TransformComposite3d copyTransform() {
		TransformComposite3d transform = new TransformComposite3d();
		Vector3d v = translate.getTransformVector();
		Vector3d _v = new Vector3d(v.x,v.y,v.z);
		transform.setTranslateV(_v);
		v = rotate.getTransformVector();
		_v = new Vector3d(v.x,v.y,v.z);
		transform.setRotateV(_v);
		v = scale.getTransformVector();
		_v = new Vector3d(v.x,v.y,v.z);
		transform.setScaleV(_v);
		return transform;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("transform { ");
		out.append(translate.toString());
		out.append(rotate.toString());
		out.append(scale.toString());
		out.append("}");
		// With the inherited fullOutput flag set, the full matrix follows on a new line.
		if(this.fullOutput) out.append(new StringBuilder("\n").append(Formatter.formatMatrix4d(this.getM4d())).toString());
		return out.toString();
	}
}
