/*
 * Returns the asset at a numeric position in an Assets list, forcing out-of-range positions back
 * into range.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import java.util.List;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Return an asset at the index in the given list of assets. 
 *
 */
public class GetAssetsIndex extends OperatorPair<Assets<Asset>, Number, Asset>{

	@Override
	public Asset transform(Assets<Asset> assets, Number index) {
		
		List<Asset> _assets = assets.getAssets();
		
		// Clamps the index to [0, size-1]. With 4 assets, 9 gives 3, -2 gives 0 and 2.9 truncates
		// to 2. An empty list clamps to 0, and get then throws IndexOutOfBoundsException.
		int _index = Math.max(0, Math.min(_assets.size() - 1, index.intValue()));
		Asset _asset = _assets.get( _index );
		
		return _asset;
	}

	@Override
	public String getDescription() {
		return "Return the asset from the list of assets at given index";
	}

}
