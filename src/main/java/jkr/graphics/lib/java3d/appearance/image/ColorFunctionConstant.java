/*
 * Colour function that ignores its input and returns the one Color4f given at construction, the
 * same instance on each call; it accepts no parameters and reports 4 for xdim and null for any
 * other name.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.util.List;

import javax.vecmath.Color4f;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ColorFunctionConstant implements IFunctionX<List<Double>, Color4f> {
	private Color4f color;
	
	public ColorFunctionConstant(Color4f color) {
		this.color = color;
	}

	@Override
	public Color4f value(List<Double> xy) {
		return color;
	}

	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
	}

	@Override
	public Object getParameter(String name) {
		if (name.equals("xdim")) {
			return 4;
		} else {
			return null;
		}
	}

}
