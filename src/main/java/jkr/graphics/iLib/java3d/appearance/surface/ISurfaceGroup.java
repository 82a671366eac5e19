package jkr.graphics.iLib.java3d.appearance.surface;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * A named, weighted set of surfaces, each a function from a list of coordinates to a height value,
 * stored under a surface id. One of them serves as the default surface returned by getSurface().
 */
public interface ISurfaceGroup {

	/**
	 * Sets the name of the surface group.
	 * 
	 * @param name  The name to set.
	 */
	public void setName(String name);
	
	/**
	 * Sets the weight of the surface group.
	 * 
	 * @param weight  The weight to set.
	 */
	public void setWeight(double weight);
	
	/**
	 * Adds a surface to the surface group.
	 * 
	 * @param surfaceId  The id of the surface.
	 * @param surface    The surface to add.
	 */
	public void addSurface(String surfaceId, IFunctionX<List<Double>, Double> surface);
	
	/**
	 * Sets the surfaces of the surface group.
	 * 
	 * @param surfaces  A map of surfaces.
	 */
	public void setSurfaces(Map<String, IFunctionX<List<Double>, Double>> surfaces);
	
	/** Returns the name of the group. */
	public String getName();
	
	/** Returns the weight of the surface group. */
	public double getWeight();
	
	/**
	 * Returns the surface specified by the id.
	 * 
	 * @param surfaceId  The id of the surface.
	 * @return           The surface.
	 */
	public IFunctionX<List<Double>, Double> getSurface(String surfaceId);
	
	/**
	 * Returns the surfaces of the surface group.
	 * 
	 * @return  The surfaces of the surface group.
	 */
	public Map<String, IFunctionX<List<Double>, Double>> getSurfaces();
	
	/** Returns the default surface of this surface group. */
	public IFunctionX<List<Double>, Double> getSurface();
}
