/*
 * Operator pair that wraps a key and an Assets collection into a single-entry LinkedHashMap.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Return the map form of a key and assets.
 *
 */
public class AssignKeyAssets extends OperatorPair<String, Assets<Asset>, Map<String,Assets<Asset>>>{

	@Override
	public Map<String, Assets<Asset>> transform(String key, Assets<Asset> assets) {
		
		// A fresh map is built on each call. The assets object is stored as given, so the map and
		// the caller refer to the same collection.
		Map<String, Assets<Asset>> map = new LinkedHashMap<>();
		map.put(key, assets);
		return map;
	}

	@Override
	public String getDescription() {
		return "Return the mapping key => assets";
	}

}
