/*
 * Operator pair that wraps a key and an asset into a single-entry LinkedHashMap.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Return the map form of a key and an asset.
 *
 */
public class AssignKeyAsset extends OperatorPair<String, Asset, Map<String, Asset>>{

	@Override
	public Map<String, Asset> transform(String key, Asset asset) {
		
		// A new map is built on every call, so changing one result never affects another.
		Map<String, Asset> map = new LinkedHashMap<>();
		map.put(key, asset);
		return map;
	}

	@Override
	public String getDescription() {
		return "Return the mapping key => asset";
	}

}
