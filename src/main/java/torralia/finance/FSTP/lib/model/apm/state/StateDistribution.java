package torralia.finance.FSTP.lib.model.apm.state;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state distribution class.
 * <p>
 * Maps the states to the firm values at maturity <code>T</code>
 * and to the probabilities (pdf) and cumulative probabilities (cdf)
 * of the states.
 */
public class StateDistribution {

	/**
	 * Map fields are replaced by reference in the setters, not copied. Callers and this object
	 * share the same maps.
	 */
	private Map<State,Double> V1 = new LinkedHashMap<State,Double>();		// mapping of the states to the firm values
	/**
	 * Never set by the factory, so it stays null unless setDV1 is called.
	 */
	private Map<State,Double> dV1;											// mapping of the states to the delta firm values

	private Map<State,Double> pdf = new LinkedHashMap<State,Double>();		// mapping of the states to the probabilities
	private Map<State,Double> cdf = new LinkedHashMap<State,Double>();		// mapping of the states to the cumulative probabilities
	
	private double V0;							// initial firm value
	private double mu;							// mean return (drift)
	private double sigma;						// return volatility

	private double T;							// maturity
	
	public void setV0(double V0) {
		this.V0 = V0;
	}
	
	public void setMu(double mu) {
		this.mu = mu;
	}
	
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}

	public void setT(double T) {
		this.T = T;
	}
	
	public void setV1(Map<State,Double> V1) {
		this.V1 = V1;
	}
	
	public void setDV1(Map<State,Double> dV1) {
		this.dV1 = dV1;
	}
	
	public void setPdf(Map<State,Double> pdf) {
		this.pdf = pdf;
	}

	public void setCdf(Map<State,Double> cdf) {
		this.cdf = cdf;
	}
	
	public double getV0() {
		return V0;
	}
	
	public double getMu() {
		return mu;
	}
	
	public double getSigma() {
		return sigma;
	}
	
	public double getT() {
		return T;
	}
	
	public Map<State,Double> getV1() {
		return V1;
	}
	
	/**
	 * Returns the map given to setDV1, or null.
	 */
	public Map<State,Double> getdDV1() {
		return dV1;
	}
	
	public Map<State,Double> getCdf() {
		return cdf;
	}
	
	public Map<State,Double> getPdf() {
		return pdf;
	}
}
