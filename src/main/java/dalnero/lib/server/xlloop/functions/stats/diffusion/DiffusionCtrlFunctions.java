package dalnero.lib.server.xlloop.functions.stats.diffusion;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.converter.TypeConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionCtrlR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcDiffusionCtrlR1Key;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovFunctions;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionCtrlR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

/**
 * 
 *	<p><b>Title:</b> DiffusionCtrlFunctions </p>
 *
 *	<p><b>Description:</b> Excel functions for the pair 
 *	{@link ICalculatorDiffusionCtrlR1}, {@link IStateDiffusionCtrlR1}.</p>
 */

public class DiffusionCtrlFunctions extends JMathFunctions {
	
	/**
	 * Generate a tree of Markov states
	 * @param T - tree length \f$ T \f$
	 * @param dt - time increment
	 * @param x0 - initial state value
	 * @param m0 - initial mode
	 * @param a0 - initial action
	 * @param states - tree states
	 * @param modes - list of modes
	 * @param isAbsorbingMode - map absorbing-mode
	 * @param modeActions - list of mode actions
	 * @param mu - \f$ \mu_m[t; X(t); \mu] \f$
	 * @param sigma - \f$ \sigma_m[t; X(t); \sigma] \f$
	 * @param Qx - probability of up, down moves \f$ Q_x \f$
	 * @param Qm - probability \f$ Q_m[m_{i-1}, m_i] \f$ of switching from \f$ m_{i-1} \f$ to \f$ m_i \f$ 
	 * @param params - tree parameters
	 * @return {@link ITreeDiffusionCtrlR1}
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	@XLFunction(category = "AC.stats.diffusionctrl")
	public static <N extends IStateDiffusionCtrlR1> ITreeDiffusionCtrlR1<N> tree(
			double T, double dt, 
			double x0, Number m0, Number a0, 
			Object states,
			List<Number> modes,
			Map<Number, Number> isAbsorbingMode,
			List<Number> modeActions,
			IFunctionX<List<Double>, Double> mu,
			IFunctionX<List<Double>, Double> sigma,
			Map<Double, Double> Qx,
			Object Qm,
			Map<String, Object> params) throws ServerException {

		// create factory
		IFactoryDiffusionR1<N> factoryDiffusionR1 = new FactoryDiffusionR1();			
		// The controlled factory wraps the plain diffusion factory.
		IFactoryDiffusionCtrlR1<N> factoryDiffusionCtrlR1 = new FactoryDiffusionCtrlR1(factoryDiffusionR1);

		// skip inputs that failed to reach the server
		if (states.toString().equals("#Cannot connect to server")
				|| mu.toString().equals("#Cannot connect to server")
				|| sigma.toString().equals("#Cannot connect to server")) {
			// A null tree lets the cell stay empty while Excel is not yet connected. Because
			// toString is called, states, mu and sigma must be non-null.
			return null;
		}
		
		// create tree
		try {

			// create diffusion model
			IDiffusionModel model = new DiffusionModel(mu, sigma);
			// Mode, action, mode list and action list are truncated to int.
			int _m0 = m0.intValue();
			int _a0 = a0.intValue();
			List<Integer> _modes = TypeConverter.toIntValues(modes);
			Map<Integer, Boolean> _isAbsorbingMode = new LinkedHashMap<Integer, Boolean>();
			// A mode is absorbing only if its value is above 0. For example, {2:1, 3:0} makes only
			// mode 2 absorbing. LinkedHashMap keeps the input order.
			for (Number mode : isAbsorbingMode.keySet()) {
				_isAbsorbingMode.put(mode.intValue(), isAbsorbingMode.get(mode).intValue() > 0);				
			}
			List<Integer> _modeActions = TypeConverter.toIntValues(modeActions);

			// convert Qm
			if ((Qm != null) && (Qm instanceof Map)) {				
				// A map Qm gets integer keys to match the integer mode ids. Any other Qm form is
				// passed on unchanged.
				Qm = TypeConverter.toIntKeys((Map) Qm);
			}
			// Without Qx, the overload with no explicit up/down move probabilities is used.
			// Otherwise Qx is passed.
			if (Qx == null) {
				ITreeDiffusionCtrlR1<N> tree = factoryDiffusionCtrlR1.buildMarkovTree("", 
						T, dt, x0, states, _m0, _modes, _isAbsorbingMode,
						_a0, _modeActions, model, Qm, params);				
				return tree;
			}
			ITreeDiffusionCtrlR1<N> tree = factoryDiffusionCtrlR1.buildMarkovTree("", 
					T, dt, x0, states, _m0, _modes, _isAbsorbingMode,
					_a0, _modeActions, model, Qx, Qm, params);		
			
			return tree;
		} catch (MarkovException e) {
			// The MarkovException is wrapped so that Excel receives a ServerException carrying its
			// message.
			e.printStackTrace();
			throw new ServerException("Failed to construct diffusion tree: exception=" + e.toString());
		}
	}
	
	/**
	 * Return an output of the controlled diffusion calculator
	 * @param calc
	 * @param key
	 * @return
	 * @throws ServerException
	 */
	@XLFunction(category = "AC.stats.diffusionctrl")
	public static <N extends IStateDiffusionCtrlR1> Object getTree(
			ICalculatorDiffusionCtrlR1<N> calc,
			String key) throws ServerException {
		// An empty map is passed instead of null, so getParameters always gets a map.
		return getTree(calc, key, new LinkedHashMap<String, Object>());
	}
	
	/**
	 * Return an output of the controlled diffusion calculator
	 * @param calc
	 * @param key
	 * @param params
	 * @return
	 * @throws ServerException
	 */
	@XLFunction(category = "AC.stats.diffusionctrl")
	public static <N extends IStateDiffusionCtrlR1> Object getTree(
			ICalculatorDiffusionCtrlR1<N> calc,
			String key, Map<String, Object> params) throws ServerException {
		GetCalcDiffusionCtrlR1Key<N> getCalcDiffusionCtrl = 
				new GetCalcDiffusionCtrlR1Key<N>();
		Object out = getCalcDiffusionCtrl.transform(calc,
				MarkovFunctions.getParameters(params, key));
		// Only null and NaN are listed here, while the plain diffusion getTree also lists 0.0.
		out = MarkovFunctions.convertOutput(out, Arrays.asList(new Object[] { 
				null, Double.NaN }));
		return out;
	}
	
}
