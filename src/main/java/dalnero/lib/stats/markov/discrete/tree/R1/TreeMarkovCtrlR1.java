/*
 * Specializes the controlled Markov tree to Double-valued states and adds a copy step that carries
 * each node's action and child transition probabilities onto another tree of the same shape.
 * Lookups of nodes by value, or by value and level, go to UtilsTreeDiscreteR1. newSetInstance
 * builds a new controlled tree from a given root.
 */
package dalnero.lib.stats.markov.discrete.tree.R1;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;
import dalnero.lib.math.calculus.set.utils.UtilsTreeDiscreteR1;
import dalnero.lib.stats.markov.discrete.tree.TreeMarkovCtrl;

@SuppressWarnings("unchecked")
public class TreeMarkovCtrlR1<Y, N extends IStateMarkovCtrlR1<Y>>
extends TreeMarkovCtrl<Double, Y, N> implements 
ITreeMarkovCtrlR1<Y, N> {

		
	public TreeMarkovCtrlR1(N root) {
		super(root);
	}

	
	@Override
	public <T extends ITreeMarkovCtrlR1<Y, N>> void copyTo(T _tree) {
		
		// The target's nodes are matched to this tree's nodes only by position within each period,
		// so both trees need the same periods, the same node count per period and the same order;
		// a period missing from the target gives a null list and a NullPointerException, and a
		// shorter list throws NoSuchElementException.
		Map<Integer, List<N>> _nodesByLevel = 
				_tree.getNodes();
		
		for(int t : nodesByPeriod.keySet()) {

			List<N> nodes = nodesByPeriod.get(t);
			List<N> _nodes  = _nodesByLevel.get(t);
			
			Iterator<N> _niter = _nodes.iterator();
			
			for (N node : nodes) {
				
				N _node = _niter.next();
				
				// Set action
				IActionMarkov<Y> action = node.getAction();
				_node.setAction(action);
				
				// Set children and transition probabilities	
				Set<N> childs = node.getChildren();
				Set<N> _childs = _node.getChildren();
				
				// Children are also paired by position, so each target child gets the probability
				// of the source child in the same place; this relies on both child sets iterating
				// in matching order.
				Iterator<N> _chlditer = _childs.iterator();
				
				Map<N, Double> Q = new LinkedHashMap<N, Double>();
								
				for (N child : childs) {
					
					N _child = _chlditer.next();
					
					// Create link between source node
					// and corresponding child node
					Double q = node.getChildProbability(child);
					Q.put(_child, q);
				}
				
				// The new map is keyed by the target's own child nodes, not by this tree's.
				_node.setChildProbabilities(Q);
				
			}
			
		}	
		
	}
	
	@Override
	public N getNode(Double x) {
		return UtilsTreeDiscreteR1.getNode(this, x);
	}

	@Override
	public N getNode(Double x, int level) {
		return UtilsTreeDiscreteR1.getNode(this, x, level);
	}

	@Override
	public List<N> getNodeRange(Double x, int level) {
		return UtilsTreeDiscreteR1.getNodeRange(this, x);
	}
	
	@Override
	public ITreeDiscreteX<Double, N> newSetInstance(N root) {
		return new TreeMarkovCtrlR1<>(root);
	}


}
