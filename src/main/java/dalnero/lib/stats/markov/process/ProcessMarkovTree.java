/*
 * Markov process backed by one tree, held by reference from construction. Each computation is
 * forwarded to the shared tree utilities together with that tree. These computations push a
 * distribution one step forward from time t, step a value function back from V using h and beta,
 * and draw n random samples as lists of states starting from D.
 */
package dalnero.lib.stats.markov.process;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.iLib.stats.markov.process.IProcessMarkovTree;
import dalnero.lib.stats.markov.utils.discrete.process.UtilsMarkovTreeProcess;

public abstract class ProcessMarkovTree<X, N extends IStateMarkov<X>>
		extends ProcessMarkov<X,N>
		implements IProcessMarkovTree<X, N> {

	protected ITreeMarkov<X,N> treeMarkov;
	
	/** Constructor */
	public ProcessMarkovTree(ITreeMarkov<X,N> treeMarkov) {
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
	public List<List<N>> getRandomSample(int n, IFunctionX<N, Double> D) {
		return UtilsMarkovTreeProcess.getRandomSample(treeMarkov, n, D);
	}

	@Override
	public ITreeMarkov<X, N> getTreeMarkov() {
		return treeMarkov;
	}

}
