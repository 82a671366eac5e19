/*
 * Reads a field name from the parameter map. For the state-distribution and state-prices keys it
 * delegates to AssetValueConverter, passing the key along. Every other field name returns null.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;
import torralia.finance.FSTP.lib.model.apm.utils.converter.AssetValueConverter;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Retrieve (parameter field, value) mappings of values. 
 * 
 *
 */
public class GetAssetsKeys extends OperatorPair<Assets<Asset>, Map<String, Object>, Object>{

	public static final String KEY_STATE_DISTRIBUTION = "state-distribution";
	public static final String KEY_STATE_PRICES = "state-prices";
	
	public static final String PARAM_FIELD_NAME = "field-name";
	
	@Override
	public Object transform(Assets<Asset> assets, Map<String, Object> params) {
		
		// The field-name entry must be present, because a missing one makes equals throw
		// NullPointerException.
		String key = (String) params.get(PARAM_FIELD_NAME);
		if (key.equals(KEY_STATE_DISTRIBUTION) || key.equals(KEY_STATE_PRICES)) {
			// The key itself is forwarded, so the converter decides which of the two value kinds
			// to extract.
			return AssetValueConverter.assetsValueToArray(assets, key);
		}
		
		return null;
	}

	@Override
	public String getDescription() {
		return "Retrieve assets fields (using given parameters mapping) information to be saved to output files.";
	}
	
}
