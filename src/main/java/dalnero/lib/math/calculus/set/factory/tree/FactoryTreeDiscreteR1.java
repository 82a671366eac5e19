package dalnero.lib.math.calculus.set.factory.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.factory.tree.IFactoryTreeDiscreteR1;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;

/**
 * Builds a recombining tree of scalar states: children whose states lie within STATE_INCREMENT of
 * an already kept node of the same period are merged into that node.
 */
public class FactoryTreeDiscreteR1<N extends ITreeNode<Double>> extends FactoryTreeDiscreteX<Double,N> implements IFactoryTreeDiscreteR1<N> {

	protected double STATE_INCREMENT = 0.01;
	
	@Override
	public void setParameters(ITreeDiscreteR1<N> tree, Map<String, Object> params) {

		if(params!=null)
		{
			for(String key:params.keySet())
			{
				Object value = params.get(key);
				// STATE_INCREMENT is consumed here and never forwarded to the tree; the value must
				// be a Number or the cast throws.
				if(key.equals("STATE_INCREMENT"))
				{	STATE_INCREMENT = ((Number)value).doubleValue();
				}
				else
				{
					tree.setParameter(key, value);
				}
			}
		}
	}
	
	@Override
	public void buildSet(ITreeDiscreteR1<N> tree, IFunctionX<List<Double>, List<Double>> stateMapping) {

		List<Double> states = tree.getStates();
		int startPeriod = tree.getStartPeriod();
		int numberPeriods = tree.getNumberPeriods();
		
		Map<Integer, List<N>> nodesByPeriod = tree.getNodes();
		// Any previously built nodes are dropped, so a rebuild starts from the current states
		// only.
		nodesByPeriod.clear();
		
		// set nodes @ startPeriod
		List<N> nodes = new ArrayList<>();
		for(Double state:states)
		{
			N node = tree.newNodeInstance(state);
			node.setPeriod(startPeriod);
			tree.add(node);

			nodes.add(node);
		}
		nodesByPeriod.put(startPeriod, nodes);
		
		// build the tree from startPeriod up to startPeriod + numberPeriods - 1
		for(int t=1+startPeriod;t<numberPeriods+startPeriod;t++)
		{
			Map<N,Set<N>> nodeToStatesMap = new HashMap<>();
			List<N> _nodes = new ArrayList<>();
			
			for(N node:nodes)
			{
				// parent node
				Double state = node.getState();
				
				// get possible states @ t given the parent state at t-1
				List<Double> tx = Arrays.asList((double)t,state);
				// The mapping receives [t, parent state], with t as a double, and returns the
				// candidate child states.
				List<Double> _states = stateMapping.value(tx);
				
				// generate and add _nodes to child nodes
				Set<N> _childs = new LinkedHashSet<>(); 
				for(Double _state:_states)
				{
					N _node = tree.newNodeInstance(_state);
					_nodes.add(_node);

					_childs.add(_node);
				}
				
				// map parent node to its child nodes
				nodeToStatesMap.put(node, _childs);
			}
			// Sorting by state lets merging compare each node only with the last kept one; with a
			// 0.01 increment, 1.000, 1.005 and 1.012 collapse into the node at 1.000, since each
			// is compared with the kept 1.000, not with its neighbour.
			Collections.sort(_nodes);
			
			// discard -> remove nodes in node set inside the tolerance
			N nlast = null;
			// Starting at negative infinity guarantees the first sorted node is always kept, so
			// nlast is set before any replacement.
			Double __state = Double.NEGATIVE_INFINITY;
			List<N> __nodes = new ArrayList<>();
			for(N _node:_nodes)
			{
				Double _state = _node.getState();
				
				// add node -> if outside the state tolerance of the last added node
				if(Math.abs(_state - __state) > STATE_INCREMENT)
				{
					__nodes.add(_node);
					__state = _state;
					
					tree.add(_node);
										
					_node.setPeriod(t);

					nlast = _node;
				}
				else
				{
					// replace the discarded node by the last added node
					for(N node:nodes)
					{
						Set<N> _childs = nodeToStatesMap.get(node);
						if(_childs.contains(_node))
						{
							_childs.remove(_node);
							// The set keeps insertion order, and adding nlast twice leaves one
							// entry, so two merged children of one parent become a single child.
							_childs.add(nlast);
						}
					}
				}
			}

			for(N node:nodes)
			{
				Set<N> _childs = nodeToStatesMap.get(node);
				
				// Parents whose mapping returned no states still get an empty set, so they end up
				// with an empty child list.
				if(_childs!=null)
				{
					List<N> childs = new ArrayList<>(_childs);
					Collections.sort(childs);
					
					node.setChildren(childs);
					for(N child:childs)
					{
						child.addParent(node);
					}
				}
			}
			
			nodesByPeriod.put(t, __nodes);
			
			// Only kept nodes feed the next period, so discarded nodes never gain children or
			// enter the tree.
			nodes = __nodes;
		}
	}
}
