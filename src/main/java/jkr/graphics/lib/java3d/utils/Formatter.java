/*
 * Turns vecmath matrices, vectors and points into bracketed text, formatting each number through
 * FormatUtils. A matrix prints as its four rows, each shown as a 4-vector, inside one outer pair
 * of parentheses with nothing between the rows. formatTransform3D copies the transform's matrix
 * first and formats that copy.
 */
package jkr.graphics.lib.java3d.utils;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import jkr.core.utils.data.FormatUtils;
import jkr.graphics.lib.java3d.transform.dim3.Transform3dX;

public class Formatter {

	public static String formatTransform3D(Transform3dX transform) {
		
		StringBuilder out = new StringBuilder();
		
		Matrix4d m = new Matrix4d();
		transform.get(m);
		out.append(formatMatrix4d(m));
		
		return out.toString();
	}
	
	/**
	 * Rows are printed top to bottom, giving the shape
	 * ((m00,m01,m02,m03)(m10,...)(m20,...)(m30,...)).
	 */
	public static String formatMatrix4d(Matrix4d m) {
		
		StringBuilder out = new StringBuilder();
		out.append("(");
		for(int i=0;i<4;i++) {
			Vector4d v = new Vector4d();
			m.getRow(i, v);
			out.append(formatVector4d(v));
		}
		out.append(")");
		
		return out.toString();
	}
	
	public static String formatVector2d(Vector2d v) {
		
		StringBuilder out = new StringBuilder();
		
		String sx = FormatUtils.format(v.getX()), sy = FormatUtils.format(v.getY());
		
		out.append(new StringBuilder("(").append(sx).append(",").append(sy).append(")").toString());
		
		return out.toString();
	}
	
	public static String formatVector3d(Vector3d v) {
		
		StringBuilder out = new StringBuilder();
		
		String sx = FormatUtils.format(v.getX()), sy = FormatUtils.format(v.getY()), sz = FormatUtils.format(v.getZ());
		
		out.append(new StringBuilder("(").append(sx).append(",").append(sy).append(",").append(sz).append(")").toString());
		
		return out.toString();
	}
	
	public static String formatVector4d(Vector4d v) {
		
		StringBuilder out = new StringBuilder();
		
		String sx = FormatUtils.format(v.getX()), sy = FormatUtils.format(v.getY()), sz = FormatUtils.format(v.getZ()), sw = FormatUtils.format(v.getW());
		
		out.append(new StringBuilder("(").append(sx).append(",").append(sy).append(",").append(sz).append(",").append(sw).append(")").toString());
		
		return out.toString();
	}
	
	/**
	 * Uses the same layout as formatVector3d, applied to a point.
	 */
	public static String formatPoint3d(Point3d v) {
		
		StringBuilder out = new StringBuilder();
		
		String sx = FormatUtils.format(v.getX()), sy = FormatUtils.format(v.getY()), sz = FormatUtils.format(v.getZ());
		
		out.append(new StringBuilder("(").append(sx).append(",").append(sy).append(",").append(sz).append(")").toString());
		
		return out.toString();
	}
}
