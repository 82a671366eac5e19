package dalnero.iLib.stats.markov.discrete.tree.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;

/**
 * Controlled tree whose state values are real numbers.
 */
public interface ITreeMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>>
		extends ITreeMarkovCtrl<Double, Y, N>, ITreeMarkovR1<N> {

	/**
	 * Key that names the search state entry.
	 */
	public static final String KEY_SEARCH_STATE = "SEARCH_STATE";
	
	/**
	 * 
	 * copies the objects from this tree to another tree.
	 * 
	 * @param tree
	 *            the tree to copy to
	 */
	public <T extends ITreeMarkovCtrlR1<Y, N>> void copyTo(T tree);

}
