package jkr.graphics.iLib.java3d.shape.dim2;

import java.awt.Color;

/**
 * The shape attributes of a two-dimensional shape.
 */
public interface IShapeAttributes2d {

	/**
	 * Sets the "display interior"-attribute of the shape.
	 * 
	 * @param displayInterior   Display the interior of the shape, if true.
	 */
	public void setDisplayInterior(boolean displayInterior);
	
	/**
	 * Sets the "selected"-attribute of the shape.
	 * 
	 * @param selected   True, if the shape is selected.
	 */
	public void setSelected(boolean selected);
	
	/**
	 * Sets the color of the shape.
	 * 
	 * @param color  The color to set.
	 */
	public void setColor(Color color);
	
	/** Returns the "display interior"-attribute of the shape. */
	public boolean isDisplayInterior();
	
	/** Returns the "selected"-attribute of the shape. */
	public boolean isSelected();
	
	/** Returns the color of the shape. */
	public Color getColor();
}
