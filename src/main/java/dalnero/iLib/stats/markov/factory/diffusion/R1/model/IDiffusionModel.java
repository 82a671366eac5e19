/*
 * Declares a named one-dimensional diffusion model: replaceable mu and sigma functions from a
 * List<Double> to a Double, a controlled flag, and a parameter store.
 */
package dalnero.iLib.stats.markov.factory.diffusion.R1.model;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public interface IDiffusionModel {
	
	public abstract String getName();
	
	public abstract IFunctionX<List<Double>, Double> getMuFunction();
	public abstract IFunctionX<List<Double>, Double> getSigmaFunction();
	public abstract void setMuFunction(IFunctionX<List<Double>, Double> muFunction);
	public abstract void setSigmaFunction(IFunctionX<List<Double>, Double> sigmaFunction);
	
	public abstract boolean isControlled();
	public abstract void setControlled(boolean bool);
	
	
	public abstract void setParameters(Map<String, Object> parameters);
	public abstract void setParameter(String key, Object param);
	/**
	 * Parameters are stored as Object values but read back as a primitive double, so each key must
	 * hold something an implementation can turn into a number.
	 */
	public abstract double getParameter(String key);
}
