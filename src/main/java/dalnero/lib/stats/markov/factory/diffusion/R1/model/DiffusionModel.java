package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import java.util.List;
import java.util.Map;
import java.util.Random;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.distribution.R1.standard.p1.DistributionNormalR1;

/**
 * Base diffusion holding drift and volatility functions of (time, state[, control]) and the step
 * dt used by subclasses for integration.
 */
public class DiffusionModel implements IDiffusionModel {
	protected String name;
	
	protected IFunctionX<List<Double>, Double> muFunction;
	protected IFunctionX<List<Double>, Double> sigmaFunction;
	
	
	/** in order to add the dimension for control */
	protected boolean isControlled = false;
	
	/**
	 * One shared normal distribution whose mean and stdev are overwritten on every pdf/cdf call,
	 * so concurrent calls on one model interfere.
	 */
	protected IDistributionNormalR1 N;
	
    /**
     * Starts at 0 until set; the integrators in subclasses loop forever with dt = 0 and T >= 0.
     */
    protected double dt;
	protected double sqrtdt;
	protected Random rnd;

	public DiffusionModel() {
		this.name = "";        
		this.rnd = new Random();
		// The no-argument constructor leaves the drift and volatility functions null; subclasses
		// assign them.
		this.N = new DistributionNormalR1();
	}
	
	public DiffusionModel(IFunctionX<List<Double>, Double> muFunction, IFunctionX<List<Double>, Double> sigmaFunction) {
		this();
    	this.muFunction = muFunction;
    	this.sigmaFunction = sigmaFunction;
	}
	
    /**
     * Returns a name of the process.
     */
    @Override
	public String getName() {
    	return name;
    }
    
    @Override
	public IFunctionX<List<Double>, Double> getMuFunction() {
    	return muFunction;
    }

    @Override
    public IFunctionX<List<Double>, Double> getSigmaFunction() {
    	return sigmaFunction;
    }
    
    @Override
    public void setMuFunction(IFunctionX<List<Double>, Double> muFunction) {
    	this.muFunction = muFunction;
    }

    @Override
    public void setSigmaFunction(IFunctionX<List<Double>, Double> sigmaFunction) {
    	this.sigmaFunction = sigmaFunction;
    }

    @Override
	public boolean isControlled() {
    	return isControlled;
    }

    @Override
	public void setControlled(boolean isControlled) {
    	this.isControlled = isControlled;
    }

    /**
     * Sets parameters of diffusion model. A parameter is specified by
     * a name and a value.
     * <p>
     * For the parameter names, the label defined in 
     * {@link DiffusionParameter} enumeration is used. Note that
     * different diffusion models may have different parameters.
     * Thus a reference to the particular diffusion model documentation
     * should be done.
     */
    @Override
	public void setParameters(Map<String, Object> params) {
    	for (String name : params.keySet()) {
    		Object value = params.get(name);
    		// Each entry goes through setParameter, so unknown names fall through to the base and
    		// are ignored.
    		setParameter(name, value);
    	}
    }
    
    /**
     * Sets a parameter of diffusion model. A parameter is specified by
     * a name and a value.
     * <p>
     * For the parameter names, the label defined in 
     * {@link DiffusionParameter} enumeration is used. Note that
     * different diffusion models may and will have different parameters.
     * Thus a reference to the particular diffusion model documentation
     * should be done.
     */
	public void setParameter(String name, Object value) {
		// Only dt is matched, ignoring case, while the subclasses match their own names
		// case-sensitively; any other name is silently ignored.
		if (name.equalsIgnoreCase(DiffusionParameter.dt.getLabel())) {
		    this.dt = ((Number) value).doubleValue();
	        // sqrtdt is kept in step with dt here; assigning dt any other way leaves it stale.
	        this.sqrtdt = Math.sqrt(dt);
		}
	}

    /**
     * Returns a selected parameter of diffusion model.
     * <p>
     * For the parameter names, the label defined in 
     * {@link DiffusionParameter} enumeration is used. Note that
     * different diffusion models may and will have different parameters.
     * Thus a reference to the particular diffusion model documentation
     * should be done.
     */
    public double getParameter(String name) {
    	if (name.equals(DiffusionParameter.dt.getLabel())) {
		    return dt;
    	}
    	// NaN marks an unknown parameter name rather than throwing.
    	return Double.NaN;
    }
    
    /**
     * Returns the name of the diffusion model in plain text.
     */
    public String toString() {
    	return "Diffusion model: " + this.name;
    }
}
