/*
 * Presets the market's own value with alpha 0, beta 1 and zero idiosyncratic sigma.
 */
package torralia.finance.FSTP.lib.model.apm.asset.market;

import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;

public class MarketValue extends AssetValue {

	//****************** CONSTRUCTOR ********************//
	public MarketValue() {
		super();
		this.alpha = 0.0; this.beta = 1.0; this.sigmaIdiosyncratic = 0.0;
	}
	
}
