/*
 * Tree node whose state is a list of doubles, with its own setter and getter for a coordinate
 * list.
 */
package jkr.datalink.iLib.data.math.sets.node.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public interface IRnNode extends ITreeNode<List<Double>> {
	
	public abstract void setCoordsRn(List<Double> coordsRn);
	
	
	public abstract List<Double> getCoordsRn();
	
}
