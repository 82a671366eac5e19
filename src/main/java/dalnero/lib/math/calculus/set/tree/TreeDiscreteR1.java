package dalnero.lib.math.calculus.set.tree;

import java.util.Collections;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.lib.math.calculus.set.utils.UtilsTreeDiscreteR1;

/**
 * Realization of an (unordered) discrete tree with real points as states
 * 
 * @param <N> node type
 */
public class TreeDiscreteR1<N extends ITreeNode<Double>> 
	extends TreeDiscreteX<Double,N>
	implements ITreeDiscreteR1<N> {
	
	//-----------------------------------------------------
	// CONSTRUCTORS
	//-----------------------------------------------------
	
	/**
	 * Creates an instance of this class
	 * with a root node
	 * 
	 * @param root root node
	 */
	public TreeDiscreteR1(N root) {
		super(root);
	}
	
	//-----------------------------------------------------
	// METHODS
	//-----------------------------------------------------
	
	@Override
	public void setStates(List<Double> xt) {
		// The caller's list is sorted in place before it is stored.
		Collections.sort(xt);
		super.setStates(xt);
	}
	
	@Override
	public N getNode(Double x, int t) {
		return UtilsTreeDiscreteR1.getNode(this, x, t);
	}

    @Override
    public ITreeDiscreteX<Double, N> 
    newSetInstance(N root) {
        ITreeDiscreteX<Double, N> tree = 
                new TreeDiscreteR1<>(root);
        // The new tree gets fresh node copies of this tree's periods and links, not shared nodes.
        copyTo(tree);
        return(tree);
    }

}
