/*
 * Holds a collection of Market objects that can be read across all markets for one named firm,
 * giving a term structure keyed by maturity.
 */
package torralia.finance.FSTP.lib.model.apm.asset.market;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Assets;
import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;

public class Markets extends Assets<Market> {

	//****************** CONSTRUCTOR ********************//
	public Markets() {
		super();
	}

	//****************** GETTERS ********************//
	public List<Market> getAssets() {
		return assets;
	}
	
	//---------------------- TERM-STRUCTURE -------------------------//
	public Map<Double, Firm> getFirmTermStructure(String name) {
		// Keys follow the market list order; two markets with the same T leave only the later
		// firm, and a market without the named firm maps to null.
		Map<Double, Firm> map = new LinkedHashMap<Double, Firm>();
		for (Market market : assets) {
			Double T = market.getT();
			Firm firm = market.getFirm(name);
			map.put(T, firm);
		}
		return map;
	}

}
