/*
 * Shades points of a surface by height. setShape takes the surface function and the z bounds from
 * the shape statistics, and value scales a base colour by a brightness interpolated between rgbMin
 * and rgbMax, so setShape must be called before value.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.util.List;

import javax.vecmath.Color3f;
import javax.vecmath.Color4f;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dStats;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public class ColorFunctionSurface implements IFunctionX<List<Double>, Color4f> {
	protected float alpha;
	protected float rgbMin ;
	protected float rgbMax;
	
	protected IFunctionX<List<Double>, Double> surface;
	
	protected double zmin;
	protected double zmax;
	protected Color3f color;
	
	/**
	 * rgbMin and rgbMax both start at 0.7, so brightness stays constant until one of them is
	 * changed.
	 */
	public ColorFunctionSurface() {
		alpha = 0.0f;
		this.rgbMin = 0.7f;
		this.rgbMax = 0.7f;
		
		color = new Color3f(1.0f, 1.0f, 1.0f);
	}
		
	public void setRgbMin(float rgbMin) {
		this.rgbMin = rgbMin;
	}

	public void setRgbMax(float rgbMax) {
		this.rgbMax = rgbMax;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(Color3f color) {
		this.color = color;
	}
	
	public void setShape(Shape3dX shape) {		
		this.surface = shape.getSurface();
		Shape3dStats stats = shape.getStatistics();
		zmin = stats.getBoundMin().z;
		zmax = stats.getBoundMax().z;
	}
	
	@Override
	public Color4f value(List<Double> xy) {
		// Example: zmin 0, zmax 10 and z 5 give w 0.5; with rgbMin 0.2 and rgbMax 1.0, rgb is 0.6,
		// so white becomes (0.6, 0.6, 0.6, alpha). Heights outside the bounds give w outside 0 to
		// 1.
		float z = surface.value(xy).floatValue();
		float w = (float)((z - zmin) / (zmax - zmin));
		float rgb = w * rgbMax + (1-w) * rgbMin;
		Color4f _color = new Color4f(
				color.x * rgb, 
				color.y * rgb, 
				color.z * rgb, 
				alpha);		
		return _color;
		
	}
	
	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
	}

	@Override
	public Object getParameter(String name) {
		if (name.equals("xdim")) {
			return 2;
		} else {
			return null;
		}
	}

}
