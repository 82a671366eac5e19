/*
 * Operator pair taking an Assets collection and a key string. Its transform returns null for every
 * input.
 */
package torralia.finance.jmc.operation.FSTP.irb.asset;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.Assets;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetAssetsKey extends OperatorPair<Assets<Asset>, String, Object>{

	@Override
	public Object transform(Assets<Asset> assets, String key) {
		return null;
	}

	@Override
	public String getDescription() {
		return "Retrieve assets fields information to be saved to output files.";
	}
	
}
