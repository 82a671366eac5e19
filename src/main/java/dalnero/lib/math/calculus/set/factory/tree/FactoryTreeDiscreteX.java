/*
 * Supplies tree factories with a helper that prunes a node's children once their paths are found
 * empty for a given period; it inherits everything else from the discrete set factory.
 */
package dalnero.lib.math.calculus.set.factory.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jkr.datalink.iLib.data.math.sets.factory.tree.IFactoryTreeDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.lib.math.calculus.set.factory.FactorySetDiscreteX;

public class FactoryTreeDiscreteX<X, N extends ITreeNode<X>> extends FactorySetDiscreteX<X,N> implements IFactoryTreeDiscreteX<X,N> {
	
	/**
	 * Does nothing when the node has no children set; otherwise removes from the set returned by
	 * getChildren each child whose isEmptyPath(period) is true.
	 */
	protected void removeEmptyPaths(N node, int period)
	{
		Set<N> children = node.getChildren();
		if(children==null)
		{
			return;
		}
		
		// check for empty children
		List<N> nodesToRemove = new ArrayList<>();
		// Children are collected first and removed in a second loop, so the set is never changed
		// while it is being iterated.
		for(N child:children)
		{
			if(child.isEmptyPath(period))
			{
				nodesToRemove.add(child);
			}
		}
		
		// remove empty children
		for(N child:nodesToRemove)
		{
			children.remove(child);
		}
		
	}
	
}
