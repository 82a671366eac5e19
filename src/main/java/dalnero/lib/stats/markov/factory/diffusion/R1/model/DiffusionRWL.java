package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import java.util.Arrays;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;

/**
 * RWL model:
 * mu(t,r) = mu * r
 * sigma(t,r) = sigma * r
 */
public class DiffusionRWL extends DiffusionModel {
	private double mu;
	private double sigma;
	
	public DiffusionRWL() {
        this.name = "RWL";
        
        this.muFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				// Geometric drift: proportional to the state, which sits at index 2 under control.
				double xc = x.get(isControlled?2:1);
				return mu*xc;
				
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
		this.sigmaFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				double xc = x.get(isControlled?2:1);
				return sigma*xc;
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
	    // Keeps the stdev sigma*sqrt(t) positive near t = 0.
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    // Lognormal mean: ln(x0) plus the integrated drift net of the sigma^2/2 correction.
	    N.setParameter(PdfParamName.MEAN, Math.log(x0) + Theta);
		N.setParameter(PdfParamName.STDEV, sigma*Math.sqrt(t));
		
		// Zero density at or below zero; otherwise the density changes variables from ln(xt) to
		// xt.
		return (xt <= 0) ? 0.0 : (1.0/xt)*N.pdf(Math.log(xt));
	}

	public double getCdf(double x0, double xt, double t) {
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    N.setParameter(PdfParamName.MEAN, Math.log(x0) + Theta);
		N.setParameter(PdfParamName.STDEV, sigma*Math.sqrt(t));
		
	    return (xt <= 0) ? 0.0 : N.cdf(Math.log(xt));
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
		strb.append("dx = x*").append(Converter.dblToString(mu, 4, false));
		strb.append("*dt + x*").append(Converter.dblToString(sigma, 4, false));
		strb.append("*dW");
		return strb.toString();
	}
	
	/* It is assumed that mu and sigma do not depend on time and sample. */
	private double getThetaSum_1(double r, double T) {
        
		IFunctionX<List<Double>, Double> muf = this.muFunction;
		
		// Arrays.asList list: set() is allowed, but the size is fixed at two.
		List<Double> x = Arrays.asList(0.0, r);
		
		double Theta = 0.0;
		double tPrev = 0.0;
		if (T < dt) {
			Theta = (mu - 0.5*sigma*sigma)*T;
		} else {
			// The loop only covers whole steps; e.g. T = 0.25, dt = 0.1 sums two steps, 0.2,
			// and the remaining fraction is added after the loop.
			for (double t = dt; t <= T; t+=dt) {
				double sMiddle = (t+tPrev)/2.0;
				x.set(0, sMiddle);
				// The drift per unit time mu is added here together with the
				// sigma^2/2 correction for ln(x).
				Theta += (mu
						-0.5*sigma*sigma) * dt;
				tPrev = t;
			}
			Theta += (mu - 0.5*sigma*sigma) * (T - tPrev);
		}
        
		return Theta;
	}

	
}
