/*
 * Turns an asset into arrays for output files, selected by key. One key converts only this asset's
 * inputs. The other converts the asset together with the firms of a Market, passing the asset's
 * getRf value. Any other key returns null.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import java.util.ArrayList;
import java.util.List;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;
import torralia.finance.FSTP.lib.model.apm.asset.market.Market;
import torralia.finance.FSTP.lib.model.apm.utils.converter.AssetConverter;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetAssetKey extends OperatorPair<Asset, String, Object>{

	public static final String KEY_ASSET_INPUT_DATA = "asset-input-data";
	public static final String KEY_ASSETS_INPUT_DATA = "assets-input-data";
	
	@Override
	public Object transform(Asset asset, String key) {
		
		if (key.equals(KEY_ASSET_INPUT_DATA)) {
			return AssetConverter.assetInputsToArray(asset);
		} else if (key.equals(KEY_ASSETS_INPUT_DATA)) {
			
			// The given asset comes first in the list, followed by a Market's firms in the order
			// getFirms returns them. A non-Market asset yields a single-element list.
			List<Asset> assets = new ArrayList<>();
			assets.add(asset);
			if (asset instanceof Market) {
				for (Firm firm : ((Market) asset).getFirms()) assets.add(firm);
			} 
			
			return AssetConverter.assetsInputsToArray(assets, asset.getRf());
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "Retrieve asset fields information to be saved to output files.";
	}
	
}
