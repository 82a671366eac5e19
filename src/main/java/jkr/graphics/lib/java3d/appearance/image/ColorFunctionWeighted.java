/*
 * Combines one or two colour functions: with a second function it blends the two linearly, and
 * without one it scales the first.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.util.List;

import javax.vecmath.Color4f;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class ColorFunctionWeighted implements IFunctionX<List<Double>, Color4f> {
	private IFunctionX<List<Double>, Color4f> F1;
	private IFunctionX<List<Double>, Color4f> F2;
	private float weight;

	public ColorFunctionWeighted(IFunctionX<List<Double>, Color4f> F1, IFunctionX<List<Double>, Color4f> F2, double weight) {
		this.F1 = F1;
		this.F2 = F2;
		this.weight = (float)weight;
	}
	
	@Override
	public Color4f value(List<Double> xy) {
		// Without F2, every component of F1's colour, alpha included, is multiplied by weight and
		// capped at 1, so weight 1.5 turns 0.8 into 1.0. With F2, each component is weight*c1 +
		// (1-weight)*c2, so weight 0.25 with c1.x 1 and c2.x 0 gives 0.25.
		Color4f c1 = F1.value(xy);
		if (F2 == null) {
			Color4f c3 = new Color4f(
					Math.min(c1.x*weight, 1.0f), 
					Math.min(c1.y*weight, 1.0f), 
					Math.min(c1.z*weight, 1.0f), 
					Math.min(c1.w*weight, 1.0f)); 	
			return c3;
		} else {
			Color4f c2 = F2.value(xy);
			Color4f c3 = new Color4f(
					c1.x*weight + c2.x*(1-weight), 
					c1.y*weight + c2.y*(1-weight), 
					c1.z*weight + c2.z*(1-weight), 
					c1.w*weight + c2.w*(1-weight)); 
			return c3;
		}
	}
	
	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
	}

	@Override
	public Object getParameter(String name) {
		if (name.equals("xdim")) {
			// xdim is taken from F1 only.
			return F1.getParameter("xdim");
		} else {
			return null;
		}
	}
}
