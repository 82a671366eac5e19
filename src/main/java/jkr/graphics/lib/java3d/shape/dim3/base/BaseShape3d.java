/*
 * Abstract base for shapes drawn as a quad array from the points a subclass returns in
 * getCoordinates. setBaseShape rebuilds geometry, appearance with the stored color, and texture in
 * one pass, and setColor reruns it. The constructor does not build anything, so a subclass sets
 * its own fields first and then calls setBaseShape, because getCoordinates reads those fields.
 */
package jkr.graphics.lib.java3d.shape.dim3.base;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;

import jkr.graphics.lib.java3d.appearance.AppearanceX;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

public abstract class BaseShape3d extends Shape3dX
{
	protected Color4f color;
	
	// BaseShape3d constructor
	
	public BaseShape3d(String name, Color4f color)
	{
		super();
		
		setName(name);
		
        this.color = color;
	}
	
	// BaseShape3d setColor
	
	public void setColor(Color4f color)
	{
		this.color = color;
		
		setBaseShape();
	}

	// BaseShape3d setBaseShape
	
	@SuppressWarnings("unchecked")
	protected void setBaseShape()
	{
		Point3d coords[] = getCoordinates();
		
	    geometry = new QuadArrayX(geometry, coords.length);
	    geometry.setCoordinates(coords);
	    	    
	    appearance = new AppearanceX(this);
	    // Line geometry is switched on here; Axis3d and Line3d turn it off again after calling
	    // super.
	    appearance.setLineGeometry(true);
	    appearance.getColormapGroup().setColor(color);
	    
	    setAppearance(appearance); 
	    
	    // Texture is set from the same coordinate array before the geometry is attached to the
	    // shape.
	    setTexture(coords);

	    setGeometry(geometry);		
	}
	
    // BaseShape3d getCoordinates 
    
    abstract protected Point3d[] getCoordinates();
}
