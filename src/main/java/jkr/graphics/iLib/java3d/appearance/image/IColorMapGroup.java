package jkr.graphics.iLib.java3d.appearance.image;

import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * This is the basic interface of a group of color maps.
 */
public interface IColorMapGroup {

	/**
	 * Sets the name of the group.
	 * 
	 * @param name   The name to set.
	 */
	public void setName(String name);
	
	/**
	 * Sets the weight of the group.
	 * 
	 * @param weight  The weight to set.
	 */
	public void setWeight(double weight);
	
	/**
	 * Sets color of the group.
	 * 
	 * @param color  The color of the group.
	 */
	public void setColor(Color4f color);
	
	/**
	 * Adds a color map to the group.
	 * 
	 * @param name      The name of the color map.
	 * @param colorMap  The color map to add.
	 */
	public void addColorMap(String name, IFunctionX<List<Double>, Color4f> colorMap);
	
	/**
	 * Sets the color maps of the group.
	 * 
	 * @param colorMaps  A map of color maps.
	 */
	public void setColorMaps(Map<String, IFunctionX<List<Double>, Color4f>> colorMaps);
	
	/** Returns the name of the group. */
	public String getName();
	
	/** Returns the weight of the group. */
	public double getWeight();
	
	/** Returns the color of the group. */
	public Color4f getColor();
	
	/**
	 * Returns the color map specified by the name.
	 * 
	 * @param name  The name of the color map.
	 * @return      The color map.
	 */
	public IFunctionX<List<Double>, Color4f> getColorMap(String name);
	
	/**
	 * Returns the color maps of the group.
	 * 
	 * @return  The color maps of the group.
	 */
	public Map<String, IFunctionX<List<Double>, Color4f>> getColorMaps();
	
	/** Returns the default color map of this group. */
	public IFunctionX<List<Double>, Color4f> getColorMap();
}
