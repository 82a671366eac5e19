package jkr.graphics.lib.java3d.appearance.surface;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.blending.BlendingTransformTree;

/**
 * <p> Class {@code SurfaceFunctionBlended} represents a shape surface evaluated
 * at coordinates mapped by a blending transform.</p>
 *
 */
public class SurfaceFunctionBlended implements IFunctionX<List<Double>, Double> {
	
	private BlendingTransform transform;
	private IFunctionX<List<Double>, Double> shapeSurface;
	
	
	/**
	 * Constructor
	 * @param shapeSurface {@code IFunctionX<List<Double>, Double>} specifying the surface.
	 * @param transform {@code BlendingTransform} applied to the coordinates; it is
	 * switched to relative coordinates.
	 */
	public SurfaceFunctionBlended(IFunctionX<List<Double>, Double> shapeSurface, BlendingTransform transform) {
		this.shapeSurface = shapeSurface;
		this.transform = transform;
		// This switches the passed transform itself to relative coordinates, so every other holder
		// of the same object sees the change. A null transform throws here.
		this.transform.setRelativeCoordinates(true);
	}
	
	
	/**
	 * Both fields start null. value() skips a null transform but needs setShapeSurface before the
	 * first call.
	 */
	public SurfaceFunctionBlended(){
		
	}
	
	/**
	 * Set the surface to evaluate.
	 * @param shapeSurface {@code IFunctionX<List<Double>, Double>} specifying the surface.
	 */	
	public void setShapeSurface(IFunctionX<List<Double>, Double> shapeSurface) {
		this.shapeSurface = shapeSurface;
	}
	
	/**
	 * Set a transformation to use for the coordinates.
	 * @param transform {@code BlendingTransformTree} specifying the transformation.
	 */	
	public void setTransform(BlendingTransformTree transform) {
		// Unlike the constructor, this does not switch the transform to relative coordinates.
		this.transform = transform;
	}
	
	@Override
	public Double value(List<Double> xy) {
		
		// Only the first two entries are read. A list with fewer than two entries throws.
		Point2d p = new Point2d(xy.get(0), xy.get(1));
		Point2d _p = transform == null ? p : transform.value(p);
		
		// evaluate the surface at the transformed coordinates
		List<Double> _xy = new ArrayList<>(); 
		_xy.add(_p.x); _xy.add(_p.y);
		Double _z = shapeSurface.value(_xy);
		return _z;
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}
	

	@Override
	public Object getParameter(String name) {
		return name.equals("xdim") ? 2 : null;
	}
	
}
