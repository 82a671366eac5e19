/*
 * Extends the generic parameters item with the objects the diffusion actions fetch by key through
 * getField. For "diffusionStateTree" it reads the StateValue0 and dt attributes and writes them
 * into argument slots 3 and 2 of the configured MethodInvoker. It then invokes the invoker, runs
 * the forward recursion over the result, and caches the pair as a string, so the tree is rebuilt
 * only when either value changes. Other keys return the injected function container, normal
 * distribution or symbolic function, or fall back to the parent.
 */
package dalnero.app.stats.markov.diffusion.R1;

import org.springframework.util.MethodInvoker;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.iApp.stats.markov.diffusion.R1.IParametersItem;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionForward;

/**
 * Parameters of the one-dimensional diffusion: its panel holds the initial state and the time step
 * the diffusion actions read; the field "diffusionStateTree" hands on the state tree that the tree
 * builder builds with them (arguments 2 and 3, dt and x0), with its state probabilities.
 */
public class ParametersItem extends jkr.datalink.app.input.ParametersItem implements IParametersItem {

	private IFunctionRnContainer functionContainer;
	private IDistributionNormalR1 distributionNormal;
	private ISymbolicFunctionRn symbolicFunction;
	private ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree;
	private MethodInvoker treeBuilder;
	/**
	 * Holds "x0 dt" from the last successful build, for example "1.0 0.01". It is null before any
	 * build, so the first request always builds.
	 */
	private String treeX0dt;

	public ParametersItem() {
		super("diffusion parameters");
	}

	@Override
	public void setFunctionRnContainer(IFunctionRnContainer functionContainer) {
		this.functionContainer = functionContainer;
	}

	@Override
	public void setDistributionNormalR1(IDistributionNormalR1 distributionNormal) {
		this.distributionNormal = distributionNormal;
	}

	@Override
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunction) {
		this.symbolicFunction = symbolicFunction;
	}

	@Override
	public void setDiffusionStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> diffusionStateTree) {
		this.diffusionStateTree = diffusionStateTree;
	}

	public void setTreeBuilder(MethodInvoker treeBuilder) {
		this.treeBuilder = treeBuilder;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getField(String key) {
		if ("diffusionStateTree".equals(key)) {
			String x0 = getAttribute("StateValue0"), dt = getAttribute("dt");
			// The comparison is on text, so "1" and "1.0" count as different values and trigger a
			// rebuild.
			if (!(x0 + " " + dt).equals(treeX0dt)) {
				try {
					// The invoker's argument array must already have at least four slots. These
					// writes change that array in place before prepare resolves the target method
					// again.
					treeBuilder.getArguments()[2] = Double.valueOf(dt);
					treeBuilder.getArguments()[3] = Double.valueOf(x0);
					treeBuilder.prepare();
					diffusionStateTree = (ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1>) treeBuilder.invoke();
					// The forward recursion fills the state probabilities of the new tree before
					// the tree is returned.
					new RecursionForward<Double, IStateDiffusionCtrlR1>().runStateDistribution(diffusionStateTree);
					// The cache key is set only after both the build and the recursion succeed, so
					// a failed attempt is retried on the next request.
					treeX0dt = x0 + " " + dt;
				} catch (Exception e) {
					// On failure, for instance non-numeric text rejected by Double.valueOf, the
					// stack trace is printed and whatever tree the field holds is returned. If the
					// failure came before invoke, that is the previous tree or null.
					e.printStackTrace();
				}
			}
			return diffusionStateTree;
		}
		if ("functionRnContainer".equals(key)) return functionContainer;
		if ("distributionNormalR1".equals(key)) return distributionNormal;
		if ("symbolicFunctionRn".equals(key)) return symbolicFunction;
		return super.getField(key);
	}
}
