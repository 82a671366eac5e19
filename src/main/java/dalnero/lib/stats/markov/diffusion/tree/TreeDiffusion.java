package dalnero.lib.stats.markov.diffusion.tree;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion;
import dalnero.iLib.stats.markov.diffusion.tree.ITreeDiffusion;
import dalnero.lib.stats.markov.discrete.tree.TreeMarkov;

/**
 * General class for diffusion processes that are represented by trees with 
 * continuous-state phase nodes.  Generically, the continuous state space is represented
 * by Java {@code Object}s.
 * 
 *
 *
 * @param <X> The phase state type.
 * @param <N> The phase node type.
 */
public class TreeDiffusion<X, N extends IStateDiffusion<X>> extends TreeMarkov<X, N> implements ITreeDiffusion<X,N> {

	
	/**
	 * Constructor.
	 * 
	 * @param root The root node.
	 */
	public TreeDiffusion(N root) {
		// All tree construction is delegated to the Markov tree with the given root.
		super(root);
	}


	/* (non-Javadoc)
	 * @see jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX#newSetInstance(jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteNodeX)
	 */
	@Override
	public ITreeDiscreteX<X, N> newSetInstance(N root) {
		// Builds the new tree on the given root, then copyTo moves this tree's remaining content
		// across; the order matters because copyTo needs an existing target.
		ITreeDiscreteX<X,N> tree = new TreeDiffusion<>(root);
		copyTo(tree);
		return tree;
	}
	
	
}
