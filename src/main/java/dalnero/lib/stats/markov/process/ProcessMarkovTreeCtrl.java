/*
 * Controlled counterpart of the tree process. It holds a controlled tree plus the inherited action
 * list. Distribution, value-function and sampling calls go to the same utilities as the
 * uncontrolled version. It adds getPrevMaxValueFunction, the only call routed to the controlled
 * utility class.
 */
package dalnero.lib.stats.markov.process;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.iLib.stats.markov.process.IProcessMarkovTreeCtrl;
import dalnero.lib.stats.markov.utils.discrete.process.UtilsMarkovTreeProcess;
import dalnero.lib.stats.markov.utils.discrete.process.UtilsMarkovTreeProcessCtrl;

public class ProcessMarkovTreeCtrl
		<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends ProcessMarkovCtrl<X,Y,N>
		implements IProcessMarkovTreeCtrl<X,Y,N> {

	/**
	 * Typed as a controlled tree so the same reference can be handed to both utility classes.
	 */
	protected ITreeMarkovCtrl<X,Y,N> treeMarkov;
	
	/** Constructor */
	public ProcessMarkovTreeCtrl(ITreeMarkovCtrl<X,Y,N> treeMarkov) {
		this.treeMarkov = treeMarkov;
	}

	@Override
	public IFunctionX<N, Double> getNextDistribution(
			int t, IFunctionX<N, Double> D) {
		return UtilsMarkovTreeProcess.getNextDistribution(treeMarkov, t, D);
	}

	@Override
	public IFunctionX<N, Double> getPrevValueFunction(
			int t, IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
		return UtilsMarkovTreeProcess.getPrevValueFunction(
				treeMarkov, t, h, beta, V);
	}

	@Override
	public IFunctionX<N, Double> getPrevMaxValueFunction(
			int t, IFunctionX<N, Double> h, double beta, IFunctionX<N, Double> V) {
		// The action list set through setActions is not passed along here; only the tree, t, h,
		// beta and V are.
		return UtilsMarkovTreeProcessCtrl.getPrevMaxValueFunction(
				treeMarkov, t, h, beta, V);
	}

	@Override
	public List<List<N>> getRandomSample(int n, IFunctionX<N, Double> D) {
		return UtilsMarkovTreeProcess.getRandomSample(treeMarkov, n, D);
	}

	@Override
	public ITreeMarkovCtrl<X, Y, N> getTreeMarkov() {
		return treeMarkov;
	}

}
