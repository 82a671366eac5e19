package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import java.util.Arrays;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;


/**
 * Diffusion X = X(t)
 * dx = (ftheta - k*x)*dt + sigma*dW
 * The process is determined by parameters mu (ftheta), k, and sigma.
 * Note that with K = 0, this model corresponds to RWN.
 */
public class DiffusionMRN extends DiffusionModel {
	/**
	 * Constant level for theta; setting it replaces ftheta with a constant function.
	 */
	private double mu;
	private double sigma;
	private double k;
	private IFunctionX<List<Double>, Double> ftheta;
	
	public DiffusionMRN() {
        this.name = "MRN";
        
        // mu is still 0.0 here, so the default theta is zero until mu or a theta function is set.
        ftheta = FactoryFunctionXn.getConst(mu, 1);
        
        this.muFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				// Always reads the state at index 1, even when isControlled moves it to index 2 in
				// the other models.
				return ftheta.value(x) - k*x.get(1);
				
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
				// Additive noise, so the volatility does not depend on the state.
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
	 * Sets the function "theta" in the drift term of diffusion.
	 */
	public void setThetaFunction(IFunctionX<List<Double>, Double> ftheta) {
		this.ftheta = ftheta;
	}
	
    /**
     * {@inheritDoc}
     * <ul>
     * <li> mu - no default value;
     * <li> sigma - no default value;
     * <li> k - no default value;
     * </ul>
     * 
     * @see DiffusionModel#setParameter(String, Object)
     */
    public void setParameter(String name, Object param) {
    	if (name.equals(DiffusionParameter.mu.getLabel())) {
    		this.mu = ((Number)param).doubleValue();
            // Overwrites any custom theta function, so call order matters.
            ftheta = FactoryFunctionXn.getConst(mu, 1);
    	} else if (name.equals(DiffusionParameter.sigma.getLabel())) {
    		this.sigma = ((Number)param).doubleValue();
    	} else if (name.equals(DiffusionParameter.k.getLabel())) {
    		this.k = ((Number)param).doubleValue();
    	} else {
    		super.setParameter(name, param);
    	}
    }
    	
	public double getPdf(double x0, double xt, double t) {
	    // Keeps the variance strictly positive for very small or zero horizons.
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    // Normal transition with no log transform.
	    N.setParameter(PdfParamName.MEAN, x0*Math.exp(-k*t) + Theta);
		N.setParameter(PdfParamName.STDEV, getSigmaSum_1(t));
		
		// Plain normal density, so negative xt has positive probability.
		return N.pdf(xt);
	}

	public double getCdf(double x0, double xt, double t) {
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    N.setParameter(PdfParamName.MEAN, x0*Math.exp(-k*t) + Theta);
		N.setParameter(PdfParamName.STDEV, getSigmaSum_1(t));
		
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
		} else if (name.equals(DiffusionParameter.k.getLabel())) {
			return k;
		} else {
            return super.getParameter(name);
		}
	}
	
	/* (non-Javadoc)
	 * @see jkr.maths.diffusion.model.DiffusionModel#toString()
	 */
	public String toString() {
		StringBuilder strb = new StringBuilder();
		strb.append("dx = (-").append(Converter.dblToString(k, 4, false));
		strb.append("*x + ").append(Converter.dblToString(mu, 4, false));
		strb.append(")*dt + ").append(Converter.dblToString(sigma, 4, false));
		strb.append("*dW");
		return strb.toString();
	}

	
	/* It is assumed that k, mu and sigma do not depend on time and sample */
	private double getThetaSum_1(double r, double T) {
		double Theta = 0.0;
		List<Double> x = Arrays.asList(0.0, r);
		double tPrev = 0.0;
		// A horizon shorter than one step is integrated as theta(x)*T; requires dt > 0.
		if (T < dt) {
			Theta = ftheta.value(x)*T;
		} else {
			for (double t = dt; t <= T; t+=dt) {
				double sMiddle = (t+tPrev)/2.0;
				x.set(0, sMiddle);
				// Theta is evaluated at the step midpoint and discounted back to T by the
				// mean-reversion factor.
				Theta += Math.exp(-k*(T-t)) * ftheta.value(x) * dt;
				tPrev = t;
			}
			if (T > tPrev) {
				x.set(0, (tPrev+T)/2.0);
				Theta += ftheta.value(x) * (T - tPrev);
			}
		}
		return Theta;
	}

	/* It is assumed that k, mu and sigma do not depend on time and sample */
	private double getSigmaSum_1(double T) {
		
		double Sigma2 = 0.0;
		double s2 = sigma*sigma;
		double tPrev = 0.0;
		if (T < dt) {
			Sigma2 = s2 * T;
		} else {
			for (double t = dt; t <= T; t+=dt) {
				// With k = 1, dt = 0.5 and T = 1, this is s2*0.5*(exp(-1) + 1), about 0.684*s2.
				Sigma2 += Math.exp(-2*k*(T-t)) * s2 * dt;
				tPrev = t;
			}
			if (T > tPrev) {
				Sigma2 += s2 * (T - tPrev);
			}
		}
		return Math.sqrt(Sigma2);
	}
}
