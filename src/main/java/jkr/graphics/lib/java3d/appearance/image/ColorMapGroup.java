/*
 * Named, ordered set of colour functions with a default colour and a weight in 0 to 1. getColorMap
 * turns the set into one function by using the weight to pick a position along the maps in
 * insertion order. With no maps it returns the constant default colour, with one map it returns
 * that map scaled by weight, and otherwise it returns either a single map or a blend of two
 * neighbours.
 */
package jkr.graphics.lib.java3d.appearance.image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.appearance.image.IColorMapGroup;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

public class ColorMapGroup implements IColorMapGroup {
	private Color4f color;
	private String name;
	private double weight;
	private Map<String, IFunctionX<List<Double>, Color4f>> colormaps;

	public ColorMapGroup() {
		this.weight = 1.0;
		this.color = ParametersGlobal.BLUE;
		this.colormaps = new LinkedHashMap<String, IFunctionX<List<Double>, Color4f>>();
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setWeight(double weight) {
		this.weight = weight;
	}

	@Override
	public void setColor(Color4f color) {
		this.color = color;
	}
	
	@Override
	public void addColorMap(String id, IFunctionX<List<Double>, Color4f> colormap) {
		colormaps.put(id, colormap);
	}

	@Override
	public void setColorMaps(Map<String, IFunctionX<List<Double>, Color4f>> colormaps) {
		this.colormaps = colormaps;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getWeight() {
		return weight;
	}
	
	@Override
	public Color4f getColor() {
		return color;
	}
	
	@Override
	public IFunctionX<List<Double>, Color4f> getColorMap(String id) {
		return colormaps.get(id);
	}
	
	@Override
	public Map<String, IFunctionX<List<Double>, Color4f>> getColorMaps() {
		return colormaps;
	}

	@Override
	public IFunctionX<List<Double>, Color4f> getColorMap() {
		double eps = 0.01;
		// Clamps weight and stores the clamped value back in the field.
		weight = Math.max(0.0, Math.min(1.0, weight));
		List<IFunctionX<List<Double>, Color4f>> surfaceList = new ArrayList<IFunctionX<List<Double>, Color4f>> (colormaps.values());
		int n = surfaceList.size(); 
		if (n == 0) {			
			return new ColorFunctionConstant(color);
		}
		if (n == 1) {
			IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(0);
			return new ColorFunctionWeighted(F1, null, weight);
		}
		
		// n >= 2
		int index = (int)(weight*(n-1));
		// Only weight 1 reaches the last index.
		if (index >= n - 1) {
			IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(n-1);
			return new ColorFunctionWeighted(F1, null, weight);
		}		
		// Reached only when weight is 0.
		if (weight <= 0) {
			IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(0);
			return new ColorFunctionWeighted(F1, null, weight);
		}
		
		// Positions within 0.01 of an index use that single map; for example, weight 0.5 with n 3
		// gives exactly 1. Positions within 0.01 below the next index use the next map, as 0.996
		// does by giving 1.992. A map chosen alone is still passed weight, which
		// ColorFunctionWeighted applies as a brightness factor.
		if (Math.abs(weight*(n-1) - index) < eps) {
			IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(index);
			return new ColorFunctionWeighted(F1, null, weight);
		} 
		if (Math.abs(weight*(n-1) - index) >= (1-eps)) {
			IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(index+1);
			return new ColorFunctionWeighted(F1, null, weight);
		}
		
		IFunctionX<List<Double>, Color4f> F1 = surfaceList.get(index);
		IFunctionX<List<Double>, Color4f> F2 = surfaceList.get(index+1);
		// w is the share of the lower map: position 1.5 gives w 0.5 for maps 1 and 2, and 1.25
		// would give 0.75.
		double w = 1-(weight*(n-1) - index);
		return new ColorFunctionWeighted(F1, F2, w);
	}

}
