package dalnero.lib.server.xlloop.functions.stats.diffusion;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.IFactoryDiffusionR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetDiffusionR1Key;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.server.xlloop.functions.stats.markov.MarkovFunctions;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.diffusion.R1.FactoryDiffusionR1;
import dalnero.lib.stats.markov.factory.diffusion.R1.model.DiffusionModel;

/**
 * 
 *	<p><b>Title:</b> DiffusionFunctions </p>
 *
 *	<p><b>Description:</b> Excel functions for diffusion trees.  </p>
 */

public class DiffusionFunctions extends JMathFunctions {

	/**
	 * Generate a tree of Markov states
	 * @param T - tree length \f$ T \f$
	 * @param dt - time increment
	 * @param x0 - initial state value
	 * @param states - tree states
	 * @param mu - \f$ \mu_m[t; X(t); \mu] \f$
	 * @param sigma - \f$ \sigma_m[t; X(t); \sigma] \f$
	 * @return {@link ITreeDiffusionR1}
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	@XLFunction(category = "AC.stats.diffusion")
	public static <N extends IStateDiffusionR1> ITreeDiffusionR1<N> tree(
			Double T, double dt, 
			double x0,			
			Object states,
			IFunctionX<List<Double>, Double> mu,
			IFunctionX<List<Double>, Double> sigma) throws ServerException {
		// Both Qx and params are null, so the tree is built without explicit move probabilities.
		return tree(T, dt, x0, states, mu, sigma, null, null);
	}
	
	/**
	 * Generate a tree of Markov states
	 * @param T - tree length \f$ T \f$
	 * @param dt - time increment
	 * @param x0 - initial state value
	 * @param states - tree states
	 * @param mu - \f$ \mu_m[t; X(t); \mu] \f$
	 * @param sigma - \f$ \sigma_m[t; X(t); \sigma] \f$
	 * @param Qx - probability of up, down moves \f$ Q_x \f$
	 * @return {@link ITreeDiffusionR1}
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	@XLFunction(category = "AC.stats.diffusion")
	public static <N extends IStateDiffusionR1> ITreeDiffusionR1<N> tree(
			Double T, double dt, 
			double x0,			
			Object states,
			IFunctionX<List<Double>, Double> mu,
			IFunctionX<List<Double>, Double> sigma,
			Map<Double, Double> Qx) throws ServerException {
			// params is null. A non-null Qx selects the overload with move probabilities.
			return tree(T, dt, x0, states, mu, sigma, Qx, null);
	}
	
	/**
	 * Generate a tree of Markov states
	 * @param T - tree length \f$ T \f$
	 * @param dt - time increment
	 * @param x0 - initial state value
	 * @param states - tree states
	 * @param mu - \f$ \mu_m[t; X(t); \mu] \f$
	 * @param sigma - \f$ \sigma_m[t; X(t); \sigma] \f$
	 * @param Qx - probability of up, down moves \f$ Q_x \f$
	 * @param params - tree parameters
	 * @return {@link ITreeDiffusionR1}
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	@XLFunction(category = "AC.stats.diffusion")
	public static <N extends IStateDiffusionR1> ITreeDiffusionR1<N> tree(
			Double T, double dt, 
			double x0,			
			Object states,
			IFunctionX<List<Double>, Double> mu,
			IFunctionX<List<Double>, Double> sigma,
			Map<Double, Double> Qx,
			Map<String, Object> params) throws ServerException {

		// create factory
		IFactoryDiffusionR1<N> factoryDiffusionR1 = new FactoryDiffusionR1();			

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
						
			// A null Qx selects the overload without move probabilities. params is passed through
			// even when null.
			if (Qx == null) {
				ITreeDiffusionR1<N> tree = factoryDiffusionR1.buildMarkovTree("", 
						T, Double.valueOf(dt), Double.valueOf(x0), 
						states, model, params);				
				return tree;
			}
			ITreeDiffusionR1<N> tree = factoryDiffusionR1.buildMarkovTree("", 
					T, Double.valueOf(dt), Double.valueOf(x0),
					states, model, Qx, params);		
			
			return tree;
		} catch (MarkovException e) {
			// The MarkovException is wrapped so that Excel receives a ServerException carrying its
			// message.
			e.printStackTrace();
			throw new ServerException("Failed to construct diffusion tree: exception=" + e.toString());
		}
	}
	
	/**
	 * Return an output of the Markov process using a tree of states
	 * @param markovProcess
	 * @param key
	 * @param params
	 * @return
	 * @throws ServerException
	 */
	@SuppressWarnings("unchecked")
	@XLFunction(category = "AC.stats.diffusion")
	public static <N extends IStateDiffusionR1> Object getTree(
			ITreeDiffusionR1<N> markovProcess, String key, Map<String, Object> params) throws ServerException {
		GetDiffusionR1Key<N> outputDiffusionR1 = new GetDiffusionR1Key<N>();
		// The key and params are merged into one parameter set by MarkovFunctions.getParameters.
		Object out = outputDiffusionR1.transform(markovProcess, 
				MarkovFunctions.getParameters(params, key));
		// This list adds 0.0 to the null and NaN used by the controlled diffusion getTree.
		out = MarkovFunctions.convertOutput(out, Arrays.asList(new Object[] { 
				null, Double.NaN, 0.0 }));
		return out;
	}


}
