package dalnero.lib.stats.markov.factory.diffusion.R1.model;

import java.util.Arrays;
import java.util.List;

import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

import dalnero.iLib.stats.markov.diffusion.DiffusionParameter;

/**
 * MRL model:
 * mu(t,r) = (-k*ln(r) + ftheta(t,r,y)) * r
 * sigma(t,r) = sigma * r
 * Note that with K = 0, this model corresponds to RWL.
 */
public class DiffusionMRL extends DiffusionModel {
	/**
	 * Drift coefficient; setting it also replaces ftheta with a constant function of this value.
	 */
	private double mu;
	private double sigma;
	private double k;
	private IFunctionX<List<Double>, Double> ftheta;
	
	public DiffusionMRL() {
        this.name = "MRL";
        
        // Built while mu is still 0.0, so until mu or a theta function is set the theta term
        // contributes zero.
        ftheta = FactoryFunctionXn.getConst(mu, 1);
        
        this.muFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				// The state sits at index 1, or at index 2 when a control dimension is added;
				// index 0 holds time.
				double xc = x.get(isControlled?2:1);
				// Math.log needs xc > 0: a zero state gives -Infinity times 0, which is NaN, and a
				// negative state gives NaN.
				return (-k*Math.log(xc) + ftheta.value(x))*xc;
				
			}
			public void setParameter(String name, Object value) throws ClassCastException {
			}
			public Object getParameter(String name) {
				if (name.equals("xdim")) {
					// Argument length the drift expects: time and state, plus the control when
					// isControlled is set.
					return isControlled?3:2;
    	    	} else {
    	    		return null;
    	    	}
			}
		};
		this.sigmaFunction = new IFunctionX<List<Double>, Double>() {
			public Double value(List<Double> x) {
				Double xc = x.get(isControlled?2:1);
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
            // Replaces any function passed to setThetaFunction, so set mu before a custom theta,
            // not after.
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
	    // Clamps t to at least 1e-7 so the standard deviation stays positive and the density stays
	    // finite at t = 0.
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    // The mean is taken in log space; this form also holds for k = 0.
	    N.setParameter(PdfParamName.MEAN, Math.log(x0)*Math.exp(-k*t) + Theta);
		N.setParameter(PdfParamName.STDEV, getSigmaSum_1(t));
		
		// Lognormal density: normal pdf of ln(xt) scaled by 1/xt, with zero mass at or below zero.
		return (xt <= 0) ? 0.0 : (1.0/xt)*N.pdf(Math.log(xt));
	}

	public double getCdf(double x0, double xt, double t) {
	    t = Math.max(t, 1e-7);

		// process parameters
        double Theta = getThetaSum_1(x0, t);		
	    N.setParameter(PdfParamName.MEAN, Math.log(x0)*Math.exp(-k*t) + Theta);
		N.setParameter(PdfParamName.STDEV, getSigmaSum_1(t));
		
	    // A nonpositive xt gets cdf 0, consistent with a process that stays positive.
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
		strb.append("dx = x*(-").append(Converter.dblToString(k, 4, false));
		strb.append("*ln(x) + ").append(Converter.dblToString(mu, 4, false));
		strb.append(")*dt + x*").append(Converter.dblToString(sigma, 4, false));
		strb.append("*dW");
		return strb.toString();
	}

	
	/* It is assumed that k, mu and sigma do not depend on time and sample */
	private double getThetaSum_1(double r, double T) {
        
		IFunctionX<List<Double>, Double> muf = this.ftheta;
		
		// Fixed-size list from Arrays.asList: set() works but add() would throw; element 0 is time
		// and element 1 is the state.
		List<Double> x = Arrays.asList(0.0, r);

		double Theta = 0.0;
		double tPrev = 0.0;
		// Below one step the drift is taken as constant over [0, T]; dt must have been set, or dt
		// = 0 makes the loop never end.
		if (T < dt) {
			Theta = (muf.value(x) - 0.5*sigma*sigma)*T;
		} else {
			// Midpoint rule over steps of dt; any remainder is added after the loop, e.g. T = 1.05,
			// dt = 0.1 sums 10 steps covering 1.0 and then the last 0.05.
			for (double t = dt; t <= T; t+=dt) {
				double sMiddle = (t+tPrev)/2.0;
				x.set(0, sMiddle);
				// Each step is discounted by exp(-k*(T-t)) and corrected by -sigma^2/2, the Ito
				// term for ln(x).
				Theta += Math.exp(-k*(T-t)) * (muf.value(x)
						-0.5*sigma*sigma) * dt;
				tPrev = t;
			}
			if (T > tPrev) {
				x.set(0, (tPrev+T)/2.0);
				Theta += (muf.value(x) - 0.5*sigma*sigma) * (T - tPrev);
			}
		}
		return Theta;
	}

	/* It is assumed that k, mu and sigma do not depend on time and sample */
	private double getSigmaSum_1(double T) {
		
		double Sigma2 = 0.0;
		double s2 = sigma*sigma;
		if (T < dt) {
			Sigma2 = s2 * T;
		} else {
			for (double t = dt; t <= T; t+=dt) {
				// Variance of a mean-reverting process: the sum of exp(-2k(T-t))*sigma^2*dt; with
				// k = 0 it reduces to sigma^2*T.
				Sigma2 += Math.exp(-2*k*(T-t)) * s2 * dt;
			}
		}
		return Math.sqrt(Sigma2);
	}
	
}
