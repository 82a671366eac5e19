/*
 * Builds an asset price model as a Markov tree, reusing the argument handling of the
 * one-dimensional diffusion function it extends. The constructor installs a FactoryAPM around the
 * inherited diffusion factory. evaluate first runs setProcessParameters, then passes the inherited
 * fields id, T, dt, x0, states, model and params to one of two buildMarkovTree overloads. Only the
 * tree branch also passes Qx.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch18;

import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IAssetPriceModel;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.IStateAssetPrice;
import torralia.finance.HW.Derivatives2003.iLib.ch18_apm.factory.IFactoryAPM;
import torralia.finance.HW.Derivatives2003.lib.ch18_apm.factory.FactoryAPM;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.lib.jmc.function.stats.process.markov.FunctionDiffusionR1;
import dalnero.lib.stats.markov.exception.MarkovException;

public class FunctionAPM<N extends IStateAssetPrice> extends FunctionDiffusionR1<N> {

	public FunctionAPM() {
		super();
		// The cast to IFactoryAPM in evaluate depends on this assignment. The new factory wraps
		// the inherited factoryDiffusionR1.
		factoryDiffusionCtrlR1 = new FactoryAPM<>(factoryDiffusionR1);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		// Set arguments
		setProcessParameters();

		try {
			IAssetPriceModel<N> tree = isTreeStructure ? 
					((IFactoryAPM<N>)factoryDiffusionCtrlR1).buildMarkovTree(id, T, dt, x0, states, model, Qx, params) :
					((IFactoryAPM<N>)factoryDiffusionCtrlR1).buildMarkovTree(id, T, dt, x0, states, model, params);
			
			return tree;
		} catch (MarkovException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String getUsage() {
		return "IAssetPriceModel APM(String id, int T, MAP(\"STATE\"=>x0), MAP(\"STATES\"=>state-param),"
				+ " IFunctionX<List<Double>, Double> mu, IFunctionX<List<Double>, Double> sigma, Map<String, Object> params";
	}

	@Override
	public String getDescription() {
		return "Return asset price model with calculated state distribution and risk-neutral probabilities";
	}

	@Override
	protected void setProcessParameters() {
		super.setProcessParameters();
		// These run after the parent setup so they take precedence: both mode defaults become 0,
		// and y0 becomes 0.0.
		modeDefault = 0;
		modeActionDefault = 0;
		
		y0 = 0.0;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected boolean isTreeStructure() {
		// With seven or fewer arguments there is no state-parameter map, so the answer is false.
		// Otherwise the eighth argument (index 7) counts as a tree only if it contains
		// KEY_STATE_MAP.
		if(nargs <= 7) return false;		
		Map<String, Object> stateParams = (Map<String, Object>)args.get(7);
		return stateParams.containsKey(KEY_STATE_MAP);
	}
	
}
