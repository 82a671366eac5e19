package jkr.graphics.lib.java3d.appearance.surface;

import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point2d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.TwoSidedPolygon3d;

/**
 * <p> Class {@code SurfaceFunctionComposite} represents a composite function representing two
 * superimposed surface functions.</p>
 *
 */
public class SurfaceFunctionComposite implements IFunctionX<List<Double>, Double> {

	// parent shape
	private Shape3dX parent;
	// child shape
	private Shape3dX child;
	// child surface 
	private IFunctionX<List<Double>, Double> childSurface;
	
	/**
	 * Constructor.
	 * @param parent {@code Shape3dX} object to wrap the surface function around.
	 * @param child {@code Shape3dX} child shape.
	 * @param childSurface {@code IFunctionX<List<Double>, Double>} surface of the child shape.
	 */
	public SurfaceFunctionComposite(Shape3dX parent, Shape3dX child, IFunctionX<List<Double>, Double> childSurface) {
		this.parent = parent;
		this.child = child;
		this.childSurface = childSurface;
	}
	

	/**
	 * The child value comes from the raw relative input. The parent is sampled at the same point
	 * after mapping it to absolute coordinates and back into the parent's relative frame. child
	 * must be a TwoSidedPolygon3d, or the cast throws.
	 */
	@Override
	public Double value(List<Double> xy) {
		
		// get current z
		double zc = childSurface.value(xy);

		// transform from relative to absolute child coordinates
		Point2d v = ((TwoSidedPolygon3d) child).getAbsoluteCoordinates(new Point2d(xy.get(0), xy.get(1)));
		
		// Without a parent the offset stays 0 and the result is the child surface alone.
		double zp = 0;
		if (parent != null) {
			// transform from absolute child to relative parent coordinates
			Point2d w = parent.getRelativeCoordinates(v);
			
			// get parent value
			List<Double> _xy = Arrays.asList(w.x, w.y);
			zp = parent.value(_xy);
		}
		
	    double z = zc + zp;
	    
	    return z;
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}
	

	@Override
	public Object getParameter(String name) {
		return name.equals("xdim") ? 2 : null;
	}
	
}
