package jkr.graphics.lib.java3d.appearance.surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.appearance.surface.ISurfaceGroup;

/**
 * <p> Class {@code SurfaceGroup} represents a group of surfaces which
 * can be morphed and/or weighted according to some parameter.
 * </p>
 *
 */
public class SurfaceGroup implements ISurfaceGroup {
	
	/**
	 * Private class representing a surface morphing in weighted way
	 * between two individual surfaces.
	 *
	 */
	private class WeightedSurface implements IFunctionX<List<Double>, Double> {

		
		private IFunctionX<List<Double>, Double> F1;
		private IFunctionX<List<Double>, Double> F2;
		private double weight;
		
		
		private WeightedSurface(IFunctionX<List<Double>, Double> F1, IFunctionX<List<Double>, Double> F2, double weight) {
			this.F1 = F1;
			this.F2 = F2;
			this.weight = weight;
		}
		
		
		@Override
		public Double value(List<Double> x) {
			// Result is weight*F1 + (1-weight)*F2. With no F2, F1 is still scaled by weight rather
			// than passed through unchanged.
			return weight * F1.value(x) + (F2 == null ? 0 : (1 - weight) * F2.value(x));
		}

		
		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}
		
		
		@Override
		public Object getParameter(String name) {
			// The input dimension is whatever F1 reports.
			return name.equals("xdim") ? F1.getParameter("xdim") : null;
		}
	}
	
 	// name of the surface group
	private String name;
	
	// weight
	private double weight = 1;
	
	/**
	 * Insertion order of this map defines the morph sequence used by getSurface().
	 */
	private Map<String, IFunctionX<List<Double>, Double>> surfaces 
		= new LinkedHashMap<String, IFunctionX<List<Double>, Double>>();
	
	
	/**
	 * Set group name.
	 * @param name {@code String} name of the surface group.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * Set surface weight.
	 * @param weight {@code double} weight. Determines the portion
	 * of the surface of each individual shape to render.
	 */
	@Override
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	
	
	/**
	 * Add surface to the group with given name ID.
	 * @param id {@code String} ID of the surface.
	 * @param surface {@code IFunctionX<List<Double>, Double>} representing the surface functional parameter.
	 */
	@Override
	public void addSurface(String id, IFunctionX<List<Double>, Double> surface) {
		surfaces.put(id, surface);
	}
	
	
	/**
	 * Set map with surfaces.
	 * @param surfaces {@code Map<String, IFunctionX<List<Double>, Double>>} surfaces mapped by their IDs.
	 */
	@Override
	public void setSurfaces(Map<String, IFunctionX<List<Double>, Double>> surfaces) {
		// The caller's map is stored as-is. Its iteration order then sets the morph sequence, and
		// later changes to it show up here.
		this.surfaces = surfaces;
	}
	
	
	/**
	 * Get the name of the surface group.
	 * @return {@code String} name of the group.
	 */
	@Override
	public String getName() {
		return name;
	}

	
	/**
	 * Get selection weight.
	 * @return {@code double} weight.
	 */
	@Override
	public double getWeight() {
		return weight;
	}
	
	
	/**
	 * Get surface specified by the given ID.
	 * @param id {@code String} ID of the surface to get.
	 * @return {@code IFunctionX<List<Double>, Double>} representing the surface functional parameter.
	 * If there is no such surface, returns null.
	 */
	@Override
	public IFunctionX<List<Double>, Double> getSurface(String id) {
		return surfaces.get(id);
	}
	
	
	/**
	 * Get surfaces mapped by their IDs.
	 * @return {@code Map<String, IFunctionX<List<Double>, Double>>} map of surfaces.
	 */
	@Override
	public Map<String, IFunctionX<List<Double>, Double>> getSurfaces() {
		return surfaces;
	}
	
	
	/**
	 * Get the weighted surface corresponding to the selection parameter of the group.
	 * @return {@code IFunctionX<List<Double>, Double>} object representing the weighted 
	 * surface function.
	 */
	@Override
	public IFunctionX<List<Double>, Double> getSurface() {
		
		IFunctionX<List<Double>, Double> Fmorph = null;
		
		// The clamped weight is written back, so getWeight() afterwards returns a value in [0,1].
		weight = Math.max(0, Math.min(1, weight));
		
		// Takes a snapshot of the current order. Surfaces added later do not change an already
		// returned function.
		List<IFunctionX<List<Double>, Double>> surfaceList = new ArrayList<IFunctionX<List<Double>,Double>>(surfaces.values());
		int n = surfaceList.size();
		if (n == 0) 
			Fmorph = null;
		else if (n == 1) {
			IFunctionX<List<Double>, Double> F1 = surfaceList.get(0);
			// A single surface is scaled by the weight, not blended with another.
			Fmorph = new WeightedSurface(F1, null, weight);
		}
		else {
		
			// weight*(n-1) is the position along the list, and index is its whole part. Example:
			// n=3, weight=0.75 gives position 1.5, index 1.
			int index = (int) (weight * (n - 1));
			
			// Reached only at weight 1, where the last surface is used at full weight.
			if (index >= n - 1) { 
				IFunctionX<List<Double>, Double> F1 = surfaceList.get(n - 1);
				Fmorph = new WeightedSurface(F1, null, weight);
			}
			else if (index < 0) {
				IFunctionX<List<Double>, Double> F1 = surfaceList.get(0);
				Fmorph = new WeightedSurface(F1, null, weight);
			}
			else {
				IFunctionX<List<Double>, Double> F1 = surfaceList.get(index);
				IFunctionX<List<Double>, Double> F2 = surfaceList.get(index + 1);
				// w is the share of the lower surface, one minus the fractional part. In the
				// example above, w=0.5 mixes surfaces 1 and 2 equally.
				double w = 1 - (weight * (n - 1) - index);
				Fmorph = new WeightedSurface(F1, F2, w);
			}
		}
		return Fmorph;
	}
}
