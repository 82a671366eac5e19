/*
 * Evaluates FSTP_ASSETTREE by handing an asset, a time step and an optional parameter map to an
 * AssetTreeFactory and returning the tree it builds. The factory is created once in the
 * constructor around a FactoryDiffusionR1 for State and is reused by every evaluation of this
 * function instance.
 */
package torralia.finance.jmc.function.FSTP.ov.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.state.State;
import torralia.finance.FSTP.lib.model.ov.factory.AssetTreeFactory;
import torralia.finance.FSTP.lib.model.ov.process.AssetTree;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;

/**
 * The class {@code FunctionFstpAssetTree} defines the function returning the asset tree model object
 * constructed by using the factory class {@code AssetTreeFactory}.
 */
public class FunctionFstpAssetTree extends Function {

	private AssetTreeFactory factory;
	
	public FunctionFstpAssetTree() {
		
		IFactoryDiffusionR1<State> factoryDiffusionR1 = new FactoryDiffusionR1<State>();
		factory = new AssetTreeFactory(factoryDiffusionR1);
		
	}
	
	@Override
	public Object evaluate() throws EvalException {

		Asset asset = (Asset) args.get(0);
		Double dt = ((Number) args.get(1)).doubleValue();
		// The third argument is optional: with only two arguments an empty LinkedHashMap is
		// passed, so the factory sees no parameters.
		Map<String, Object> params = (args.size() >= 3) ? (Map<String, Object>) args.get(2)  : new LinkedHashMap<>();
				
		
		try {
			
			AssetTree tree = factory.buildAssetTree(dt, asset, params);
			
			return tree;
			
		} catch(MarkovException e) {
			// A MarkovException from the build is printed, not rethrown, and the call then returns
			// null.
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Override
	public String getUsage() {

		return "AssetTree FSTP_ASSETTREE(Asset asset, double dt, Map<String, Object> params);";
		
	}

	@Override
	public String getDescription() {

		return "Return an asset tree object used for option valuation";
		
	}
	
	
}
