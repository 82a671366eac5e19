/*
 * Node of the asset-price tree holding values a calculator fills in: per-child prices with their
 * alpha and beta split, plus the node's own state price and a running cumulative price. Values are
 * only stored and returned; nothing is computed here.
 */
package torralia.finance.HW.Derivatives2003.lib.ch18_apm;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.lib.ch01.State;

/** State in the asset price process.
 */
public class StateAssetPrice	
				extends 		State 
				implements 		IStateAssetPrice{

	/** State price */
	protected double statePrice;
	/** State cumulative price */
	protected double stateCumulativePrice;

	/** Price of child */
	protected Map<IStateAssetPrice, Double> childPrices;
	/** Price alpha */
	protected Map<IStateAssetPrice, Double> childAlpha;
	/** Price beta */
	protected Map<IStateAssetPrice, Double> childBeta;

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> void setChildPrices(
			Map<N, Double> childPrices) {
		// Stores the caller's map itself, cast to the wider key type, so later changes to that map
		// show through the getters.
		this.childPrices = (Map<IStateAssetPrice, Double>) childPrices;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> void setChildAlpha(
			Map<N, Double> childAlpha) {
		this.childAlpha = (Map<IStateAssetPrice, Double>) childAlpha;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> void setChildBeta(
			Map<N, Double> childBeta) {
		this.childBeta = (Map<IStateAssetPrice, Double>) childBeta;
	}
	
	@Override
	public void setStatePrice(double statePrice) {
		this.statePrice = statePrice;
	}

	@Override
	public void setStateCumulativePrice(double stateCumulativePrice) {
		this.stateCumulativePrice = stateCumulativePrice;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> Map<N, Double> getChildPrices() {
		return (Map<N, Double>) childPrices;
	}

	@Override
	public <N extends IStateAssetPrice> Double getChildPrice(N node) {
		// A child absent from the map prices at 0.0; setChildPrices must have been called first,
		// since the field starts null.
		return childPrices.containsKey(node) ? childPrices.get(node).doubleValue() : 0.0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> Map<N, Double> getChildAlpha() {
		return (Map<N, Double>) childAlpha;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateAssetPrice> Map<N, Double> getChildBeta() {
		return (Map<N, Double>) childBeta;
	}
	
	@Override
	public Double getStatePrice() {
		// Auto-boxed from the primitive field, so it reads 0.0 until setStatePrice is called.
		return statePrice;
	}

	@Override
	public Double getStateCumulativePrice() {
		return stateCumulativePrice;
	}

}
