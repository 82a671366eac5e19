package dalnero.lib.stats.markov.utils.diffusion.process;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;

/**
 * <code>UtilsDiffusionCtrlR1</code> is a generic class of utilities for controlled 
 * Ito's diffusion process for a one-dimensional state space.
 * <p> Class <code>UtilsDiffusionCtrlR1</code> implements static methods that are 
 * useful for any controlled Ito's diffusion process tree.
 * In particular, it implements an adjusting function for 
 * the probabilities of the transition matrices of the nodes of a tree.
 * </p>
 * 
 * @see IStateDiffusionCtrlR1
 * @see ITreeDiffusionCtrlR1
 *
 */
public class UtilsDiffusionCtrlR1 extends UtilsDiffusionR1 {
	
	/**
	 * field <code>CONST_Q_VOL_ADJUST_MIN_SIZE</code>a constant for the minimum number of 
	 * states in a transition probabilities vector to adjust; default is 3
	 */
	public static int CONST_Q_VOL_ADJUST_MIN_SIZE = 3;
	
	
	/**
	 * adjusts the probabilities of the transition matrices for all nodes of a controlled diffusion tree
	 * @param tree a controlled diffusion tree
	 */
	public static <N extends IStateDiffusionCtrlR1> void adjustTransitionProbabilities(ITreeDiffusionCtrlR1<N> tree) {
		// Every time step is adjusted independently and the result is written back into each
		// node's action probabilities.
		Map<Integer, Map<N, Map<IActionMarkov<Double>, Map<N, Double>>>> Q = tree.getActionTransitionProbabilities();
		for (int t : Q.keySet()) {
			Map<N, Map<IActionMarkov<Double>, Map<N, Double>>> Qt = Q.get(t);
			// The helper returns fresh maps, so Q is read in full before any node is modified.
			Map<N, Map<IActionMarkov<Double>, Map<N, Double>>> _Qt = adjustTransitionProbabilities(tree, Qt, t);
			
			for (N ni : _Qt.keySet()) {
				Map<IActionMarkov<Double>, Map<N, Double>> _Qti = _Qt.get(ni);
				ni.setActionChildProbabilities(_Qti);
			}
		}
	}
	

	/**
	 * returns the adjusted mapping of transition probabilities for all nodes at a given time step
	 * @param tree an ITO tree
	 * @param Q the initial mapping of transition probabilities
	 * @param t time step
	 * @return a new mapping of transition probabilities
	 */
	protected static <N extends IStateDiffusionCtrlR1> Map<N, Map<IActionMarkov<Double>, Map<N, Double>>> adjustTransitionProbabilities(
			ITreeDiffusionCtrlR1<N> tree, Map<N, Map<IActionMarkov<Double>, Map<N, Double>>> Q, int t) {
		
		Map<N, Map<IActionMarkov<Double>, Map<N, Double>>> _Q = new LinkedHashMap<>();
		// The default action fills the control slot only until the per-action loop overwrites it.
		Double y = tree.getActionDefault().getStateAction() ;
		double dt = tree.getDt();
		
		IFunctionX<List<Double>, Double> mu = tree.getMu();
		IFunctionX<List<Double>, Double> sigma = tree.getSigma();
		
		// Argument order for mu and sigma is (time, control, state), which differs from the
		// uncontrolled tree's (time, state).
		List<Double> args = new ArrayList<>();
		args.add(t*dt);
		args.add(y.doubleValue());
		args.add(0d);
		
		for (N ni : Q.keySet()) {
			double xi = ni.getState();
			// Slot 2 holds the state; slot 1 is set per action below, so each call sees the pair
			// (action, node).
			args.set(2, xi);
			
			Map<IActionMarkov<Double>, Map<N, Double>> Qy = Q.get(ni);
			Map<IActionMarkov<Double>, Map<N, Double>> _Qy = new LinkedHashMap<>();
			
			for (IActionMarkov<Double> action : Qy.keySet()) {
				Double yj = action.getStateAction();
				args.set(1, yj.doubleValue());
				
				// Target mean of the next state is x + mu*dt; for example x=1, mu=0.5, dt=0.1
				// gives 1.05.
				double _mu = xi + mu.value(args) * dt; 
				double _sigma = sigma.value(args) * Math.sqrt(dt);				
				
				Map<N, Double> Qiy = Qy.get(action);
				Map<N, Double> _Qiy = Qiy;
				
				// Undefined vectors, with one state, a NaN state or a near-0/near-1 probability,
				// are passed through unchanged.
				if (isDefined(Qiy)) {
					// With the default of 3, vectors of two states get only the mean fit, and
					// three or more also match the variance.
					if (Qiy.size() < CONST_Q_VOL_ADJUST_MIN_SIZE) {
						_Qiy = adjustTransitionProbabilities(Qiy, _mu); // mean adjustment
					} else {
						_Qiy = adjustTransitionProbabilities(Qiy, _mu, _sigma); // least squares adjustment
					}
				}
				
				_Qy.put(action, _Qiy);
			}
			_Q.put(ni, _Qy);
		}
	
		return _Q;
	}

}
