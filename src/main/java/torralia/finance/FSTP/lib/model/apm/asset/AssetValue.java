/*
 * Stores the valuation results for one asset: return, risk and regression figures, the initial
 * value V0, a per-state value map V1 and two state distributions. It only holds what callers set,
 * and it links back to its Asset for the index.
 */
package torralia.finance.FSTP.lib.model.apm.asset;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.apm.state.StateDistribution;

public class AssetValue {
	
	protected double returnA;
	protected double sigma;
	protected double sigmaIdiosyncratic;
	protected double alpha;
	protected double beta;
	protected double V0;
	/**
	 * V1 keeps states in insertion order. setV1 swaps in the caller's map itself, so later changes
	 * the caller makes show up here.
	 */
	protected Map<State, Double> V1 = new LinkedHashMap<>();
	protected StateDistribution stateDistribution;
	protected StateDistribution statePrices;
	protected Asset asset;
	
	/*================================================
	 * Setters
	 *================================================*/
	
	public void setAsset(Asset asset) {
		this.asset = asset;
	}

	public void setAlpha(double alpha) {
		this.alpha = alpha;
	}
	
	public void setBeta(double beta) {
		this.beta = beta;
	}
	
	/**
	 * Stored as returnA. getReturn here returns this field and does not compute it from accounts
	 * the way Asset.getReturn does.
	 */
	public void setReturn(double returnA) {
		this.returnA = returnA;
	}
	
	public void setSigma(double sigma) {
		this.sigma = sigma;
	}
	
	public void setSigmaIdiosyncratic(double sigma) {
		this.sigmaIdiosyncratic = sigma;
	}
	
	public void setV0(double V0) {
		this.V0 = V0;
	}
	
	public void setV1(Map<State, Double> V1) {
		this.V1 = V1;
	}
	
	public void setStateDistribution(StateDistribution stateDistribution) {
		this.stateDistribution = stateDistribution;
	}
	
	public void setStatePrices(StateDistribution statePrices) {
		this.statePrices = statePrices;
	}
	
	/*================================================
	 * Getters
	 *================================================*/
	
	public Asset getAsset() {
		return asset;
	}
	
	public int getIndex() {
		// Requires setAsset to have been called. With no asset linked, this dereferences null.
		return asset.getIndex();
	}
	
	public double getAlpha() {
		return alpha;
	}
	
	public double getBeta() {
		return beta;
	}
	
	public double getReturn() {
		return returnA;
	}
	
	public double getSigma() {
		return sigma;
	}
	
	public double getSigmaIdiosyncratic() {
		return sigmaIdiosyncratic;
	}
	
	public double getV0() {
		return V0;
	}
	
	public Map<State, Double> getV1() {
		return V1;
	}

	public StateDistribution getStateDistribution() {
		return stateDistribution;
	}

	public StateDistribution getStatePrices() {
		return statePrices;
	}

}
