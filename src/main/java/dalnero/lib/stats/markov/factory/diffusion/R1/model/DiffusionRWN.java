/*
 * Describes a diffusion with drift given by muFunction (the constant mu unless replaced) and
 * constant volatility sigma, and evaluates its normal transition density and distribution. getPdf
 * and getCdf clamp the horizon, take the mean as x0 plus the drift integrated by getThetaSum_1 and
 * the deviation as sigma*sqrt(t), load both into the inherited distribution N and then evaluate
 * it. Step size dt comes from the base class setParameter and must be set before these calls.
 */
package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import java.util.Arrays;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;

/**
 * RWN model:
 * mu(t,r) = mu
 * sigma(t,r) = sigma
 */
public class DiffusionRWN extends DiffusionModel {
	private double mu;
	private double sigma;
	
	/**
	 * The anonymous functions read the mu and sigma fields on each call, so values set later
	 * through setParameter take effect without rebuilding them.
	 */
	public DiffusionRWN() {
        this.name = "RWN";
        
        this.muFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				return mu;
				
			}
			public void setParameter(String name, Object value) throws ClassCastException {
			}
			public Object getParameter(String name) {
				if (name.equals("xdim")) {
					// Reports an argument length of 3 when controlled, else 2; any other name
					// yields null.
					return isControlled?3:2;
    	    	} else {
    	    		return null;
    	    	}
			}
		};
		this.sigmaFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				return sigma;
			}
			public void setParameter(String name, Object value) throws ClassCastException {
			}
			public Object getParameter(String name) {
				if (name.equals("xdim")) {
					return isControlled?3:2;
    	    	} else {
    	    		return null;
    	    	}
			}
		};
	}

    /**
     * Replaces the drift integrated by getThetaSum_1; the mu field, getParameter and toString keep
     * the old constant, and a later mu setting changes only the field.
     */
    public void setThetaFunction(IFunctionX<List<Double>, Double> ftheta) {
        this.muFunction = ftheta;
    }
    
    /**
     * {@inheritDoc}
     * <ul>
     * <li> mu - no default value;
     * <li> sigma - no default value;
     * </ul>
     * 
     * @see DiffusionModel#setParameter(String, Object)
     */
    public void setParameter(String name, Object param) {
    	if (name.equals(DiffusionParameter.mu.getLabel())) {
    		this.mu = ((Number)param).doubleValue();
    	} else if (name.equals(DiffusionParameter.sigma.getLabel())) {
    		this.sigma = ((Number)param).doubleValue();
    	} else {
    		super.setParameter(name, param);
    	}
    }
	
	public double getPdf(double x0, double xt, double t) {
	    // Clamping keeps the standard deviation nonzero at t = 0: with sigma = 0.2 it becomes
	    // about 6.3e-5.
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    // With a constant mu = 0.5 and t = 2 the mean is x0 + 1.0.
	    N.setParameter(PdfParamName.MEAN, x0 + Theta);
		N.setParameter(PdfParamName.STDEV, sigma*Math.sqrt(t));
		
		return N.pdf(xt);
	}

	public double getCdf(double x0, double xt, double t) {
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    N.setParameter(PdfParamName.MEAN, x0 + Theta);
		N.setParameter(PdfParamName.STDEV, sigma*Math.sqrt(t));
		
	    return N.cdf(xt);
	}
	
	/* (non-Javadoc)
	 * @see jkr.maths.diffusion.model.DiffusionModel#getParameter(java.lang.String)
	 */
	public double getParameter(String name) {
		if (name.equals(DiffusionParameter.mu.getLabel())) {
			return mu;
		} else if (name.equals(DiffusionParameter.sigma.getLabel())) {
			return sigma;
		} else {
            return super.getParameter(name);
		}
	}
	
	/* (non-Javadoc)
	 * @see jkr.maths.diffusion.model.DiffusionModel#toString()
	 */
	public String toString() {
		StringBuilder strb = new StringBuilder();
		strb.append("dx = ").append(Converter.dblToString(mu, 4, false));
		strb.append("*dt + ").append(Converter.dblToString(sigma, 4, false));
		strb.append("*dW");
		return strb.toString();
	}
	
	/* It is assumed that mu and sigma do not depend on time and sample. */
	private double getThetaSum_1(double r, double T) {
		
        IFunctionX<List<Double>, Double> muf = this.muFunction;

		double Theta = 0.0;
		List<Double> x = Arrays.asList(0.0, r);
		double tPrev = 0.0;
		if (T < dt) {
			Theta = muf.value(x)*T;
		} else {
			// Midpoint rule over whole steps, then the remainder: T = 0.25, dt = 0.1 evaluates at
			// times 0.05 and 0.15 with weight 0.1, then at 0.225 with weight 0.05.
			for (double t = dt; t <= T; t+=dt) {
				double sMiddle = (t+tPrev)/2.0;
				x.set(0, sMiddle);
				Theta += muf.value(x) * dt;
				tPrev = t;
			}
			if (T > tPrev) {
				x.set(0, (tPrev+T)/2.0);
				Theta += muf.value(x) * (T - tPrev);
			}
		}
		return Theta;
	}
	
}
