/*
 * Builds a short-rate model as a Markov tree on top of the one-dimensional diffusion function it
 * extends. The constructor installs a FactorySRM around the inherited diffusion factory and sets a
 * DiffusionModelLibrary. evaluate runs setProcessParameters, then calls buildMarkovTree with the
 * inherited fields, adding Qx only when isTreeStructure is set, and returns the resulting
 * IShortRateModel.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch23;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactorySRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.FactorySRM;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.model.DiffusionModelLibrary;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.lib.jmc.function.stats.process.markov.FunctionDiffusionR1;
import dalnero.lib.stats.markov.exception.MarkovException;

public class FunctionSRM<N extends IStateShortRate> extends FunctionDiffusionR1<N> {

	public FunctionSRM() {
		super();
		factoryDiffusionCtrlR1 = new FactorySRM<>(factoryDiffusionR1);
		// Assigns the short-rate model library to the inherited field, so model lookups during
		// parameter setup use it.
		diffusionModelLibrary = new DiffusionModelLibrary();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		// Set arguments
		setProcessParameters();

		try {
			// The cast relies on the FactorySRM assigned in the constructor. setProcessParameters
			// is not overridden here, so the mode defaults and y0 are left as the parent sets
			// them.
			IShortRateModel<N> tree = isTreeStructure ? 
					((IFactorySRM<N>)factoryDiffusionCtrlR1).buildMarkovTree(id, T, dt, x0, states, model, Qx, params) :
					((IFactorySRM<N>)factoryDiffusionCtrlR1).buildMarkovTree(id, T, dt, x0, states, model, params);
			
			return tree;
		} catch (MarkovException e) {
			// On a MarkovException the trace is printed and the formula receives null.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public String getUsage() {
		return "IShortRateModel SRM(String id, int T, MAP(\"STATE\"=>x0), MAP(\"STATES\"=>state-param),"
				+ " IFunctionX<List<Double>, Double> mu, IFunctionX<List<Double>, Double> sigma, Map<String, Object> params";
	}

	@Override
	public String getDescription() {
		return "Creates a Markov Tree using Hull-White interest rate tree model";
	}
	

}
