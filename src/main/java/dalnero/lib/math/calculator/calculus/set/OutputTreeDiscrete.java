/*
 * Turns a discrete tree into plain tables and strings for output. The tables are keyed by time or
 * level, hold one row per level, and list each node's parents and children. getTreeAsArray aligns
 * each level against the tree's full state list. It fills states the level lacks with cleared
 * placeholder nodes, and getMapAsArray relies on that alignment to lay out per-node values.
 * setTreeDiscreteX must be called before any method that reads the tree.
 */
package dalnero.lib.math.calculator.calculus.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete;

public class OutputTreeDiscrete<X, N extends ITreeNode<X>> implements IOutputTreeDiscrete<X, N> {

	protected ITreeDiscreteX<X, N> treeDiscreteX;
	
	@Override
	public void setTreeDiscreteX(ITreeDiscreteX<X, N> treeDiscreteX) {
		this.treeDiscreteX = treeDiscreteX;
	}

	@Override
	public void setParameter(String key, Object value) {

	}

	@Override
	public List<X> geStates() {
		return treeDiscreteX.getStates();
	}

	/**
	 * Each level t is keyed by t*dt; for example, level 3 with dt 0.25 gives key 0.75. Nodes of
	 * one level that share a state overwrite each other.
	 */
	@Override
	public Map<Double, Map<X, Double>> asMapping(IFunctionX<List<Object>, Double> F) {
		Map<Double, Map<X, Double>> M = new LinkedHashMap<Double, Map<X, Double>>();
		
		Double dt = ((Number)treeDiscreteX.getParameter("dt")).doubleValue();
		Map<Integer, List<N>> nodesByLevel = treeDiscreteX.getNodes();
		
		// One list [time, state] is reused and changed in place for every node, so F must not keep
		// a reference to it.
		List<Object> tx = new ArrayList<Object>();
		tx.add(0.0);
		tx.add(0.0);
		
		for (int t:nodesByLevel.keySet()) {
			tx.set(0, t*dt);
			
			Map<X, Double> Mt = new LinkedHashMap<X, Double>();
			M.put(t*dt, Mt);
			
			List<N> nodes = nodesByLevel.get(t);
			for (N node:nodes) {
				X x = node.getState();
				tx.set(1, x);
				Double f = F.value(tx);
				Mt.put(x, f);
			}
		}
		
		return M;
	}

	/**
	 * Level keys become doubles and nodes are replaced by their states; when two nodes share a
	 * state, the later one wins.
	 */
	@Override
	public Map<Double, Map<X, Double>> transformMap(Map<Integer, Map<N, Double>> M) {
		Map<Double, Map<X, Double>> _M = new LinkedHashMap<Double, Map<X, Double>>();
		
		for (int t:M.keySet()) {
			_M.put(t+0.0, new LinkedHashMap<X, Double>());
			Map<X, Double> _Mt = _M.get(t+0.0);
			Map<N, Double> Mt = M.get(t);
			for (N node:Mt.keySet()) {
				X x = node.getState();
				double v = Mt.get(node);
				_Mt.put(x, v);
			}
		}
		
		return _M;
	}

	@Override
	public List<List<Number>> getNodeNumericField(List<List<N>> nodes, String key) {
		List<List<Number>> _nodes = new ArrayList<List<Number>>();
		for (List<N> col:nodes) {
			List<Number> _col = new ArrayList<Number>();
			for (N node:col) {
				Number v = this.getNumericField(node, key);
				_col.add(v);
			}
			_nodes.add(_col);
		}
		return _nodes;
	}

	
	/**
	 * Each node becomes "{p1; p2} => {x} => {[c1; c2]}". The first period drops the parent part
	 * and the last period drops the child part. Every period from start to last needs an entry in
	 * getNodes.
	 */
	@Override
	public List<List<String>> getTreeStructure() {
		List<List<String>> struc = new ArrayList<List<String>>();
		
		int startPeriod = treeDiscreteX.getStartPeriod();
		int lastPeriod = treeDiscreteX.getLastPeriod();
		
		Map<Integer, List<N>> nodesByPeriod = 
				treeDiscreteX.getNodes();
		for (int t=startPeriod; t<=lastPeriod; t++) {
			List<String> _struc = new ArrayList<String>();
			List<N> nodes = nodesByPeriod.get(t);
			for (N node:nodes) {
				StringBuilder sout = new StringBuilder().append("{");

				X x = node.getState();

				if (t>startPeriod) {
					Set<N> parents = node.getParents();
					if (parents!=null) {
						int i=0; 
						for (N parent:parents) {
							X _x = parent.getState();
							sout.append((i==0?"":"; "))
									.append(FormatUtils.format(_x));
							i++;
						}
					}
					sout.append("} => {");
				}
				
				String s = FormatUtils.format(x);
				sout.append(s).append("}");
				
				if (t<lastPeriod) {
					sout.append(" => {");

					Set<N> childs = node.getChildren();
					if (childs!=null) {
						int i=0;
						sout.append("["); 
						for (N child:childs) {
							sout.append(toString(child, i));
							i++;
						}
						sout.append("]");
					}
					sout.append("}");
				}

				_struc.add(sout.toString());
			}
			struc.add(_struc);
		}
		return struc;
	}

	

	/**
	 * For each level, returns one node per state of the full state list, ordered by the sort. A
	 * state present in the level yields the tree's own node; a missing state yields a fresh node
	 * cleared by clearNode. For example, states 1, 2 and 3 with only 2 in the level give [cleared,
	 * node(2), cleared].
	 */
	@Override
	public List<List<N>> getTreeAsArray(Map<Integer, Boolean> absorbingModes) {
		List<List<N>> out = new ArrayList<List<N>>();

		Map<Integer, List<N>> nodes = treeDiscreteX.getNodes();
		
		for (int t:nodes.keySet()) {
			//add the full list
			List<N> _nodes = this.getFullStateList(t, absorbingModes);
			
			List<N> tnodes = nodes.get(t);
			Set<N> _tnodes = new HashSet<N>();
			for (N node:tnodes) {
				_nodes.add(node);
				_tnodes.add(node);
			}
			
			// The merge below compares only neighbours, so it relies on the sort placing nodes
			// with equal states next to each other.
			Collections.sort(_nodes);
			
			List<N> tout = new ArrayList<N>();
			N _node = null;
			boolean excl = false, eq = false;
			// When a pair of equal states is found, the tree's node is kept. If the tree's node
			// comes first, excl makes the next step skip its fresh twin; if the fresh node comes
			// first, it is skipped and its twin is kept at the following step.
			for (N node:_nodes) {
				if (_node!=null) {
					eq = equal(_node, node);
					if (eq) {
						if (_tnodes.contains(_node)) {
							tout.add(_node);
							excl = true;
						} else {
							excl = false;
						}
					} else {
						if (!excl) {
							tout.add(_node);
							if (!_tnodes.contains(_node))
								this.clearNode(_node);
						}
						excl = false;
					}
				}
				_node = node;
			}
			
			// The loop only emits the previous node, so the final node is handled here by the same
			// rules.
			if (!_tnodes.contains(_node))
				this.clearNode(_node);
			
			if (!eq || _tnodes.contains(_node))
				tout.add(_node);
			
			out.add(tout);
		}
		return out;
	}


	/**
	 * Pairs V's levels, in V's key order, with the rows of getTreeAsArray. Placeholder nodes not
	 * found in a level's map give null entries.
	 */
	@Override
	public List<List<Number>> getMapAsArray(Map<Integer, Boolean> absorbingModes, Map<Integer, Map<N, Double>> V) {
		List<List<N>> A = this.getTreeAsArray(absorbingModes);
		List<List<Number>> VA = new ArrayList<List<Number>>();
		Iterator<List<N>> _A = A.iterator();
		for (int t:V.keySet()) {
			Map<N, Double> Vt = V.get(t);
			List<N> At = _A.next();
			List<Number> VAt = new ArrayList<Number>();
			for (N node:At) {
				Double v = Vt.get(node);
				VAt.add((Number)v);
			}
			VA.add(VAt);
		}
		return VA;
	}

	
	
	/**
	 * Returns two rows, keys and then values, in the map's iteration order.
	 */
	@Override
	public <A, B> List<List<Object>> getMapAsArray(Map<A, B> X) {
		List<List<Object>> _X = new ArrayList<List<Object>>();
		List<Object> keys = new ArrayList<Object>();
		List<Object> values = new ArrayList<Object>();
		
		A key;
		B value;
		
		for (Iterator<A> iterator = X.keySet().iterator(); iterator.hasNext();){
			key = iterator.next();
		    value = X.get(key);
		    keys.add(key);
		    values.add(value);
		}
		
		_X.add(keys);
		_X.add(values);
		return _X;
	}

	
	
	/**
	 * Builds a copy of the table, swapping every element equal to xa for xb. A null element fails
	 * on the equals call.
	 */
	@Override
	public List<List<Object>> replaceValue(List<List<Object>> X, Object xa, Object xb) {
		List<List<Object>> _X = new ArrayList<List<Object>>();
		for (List<Object> Xi:X) {
			List<Object> _Xi = new ArrayList<Object>();
			for (Object Xij:Xi) {
				Object _Xij = Xij.equals(xa) ? xb : Xij;
				_Xi.add(_Xij);
			}
			_X.add(_Xi);
		}
		return _X;
	}


	
	/**
	 * Creates one fresh node per state at level t and sorts them; these nodes are separate from
	 * the tree's own nodes.
	 */
	@Override
	public List<N> getFullStateList(int t, Map<Integer, Boolean> absorbingModes) {
		List<X> states = treeDiscreteX.getStates();
		List<N> nodes = new ArrayList<N>();
		for (X x:states) {
			N node = treeDiscreteX.newNodeInstance(x, t);
			nodes.add(node);
		}
		Collections.sort(nodes);
		return nodes;
	}


	
	
//** protected methods */	
	
	@SuppressWarnings("unchecked")
	protected Number getNumericField(N node, String key) {
		// Keys other than "state-index" and "state-value" give null, and a state that is not a
		// Number gives NaN.
		if (key.equals("state-index"))
			return (Number) node.getIndex();
		if (key.equals("state-value"))
			return node.getState() instanceof Number ? 
					(Number)node.getState() :
						Double.NaN;
		return null;
	}

	/**
	 * Numeric states are compared as double values, so Integer 1 and Double 1.0 match.
	 * Double.equals counts NaN as equal to NaN and 0.0 as different from -0.0.
	 */
	protected boolean equal(N na, N nb) {
		X xa = na.getState(), xb = nb.getState();
		if (xa==null && xb==null)
			return true;
		if (xa==null && xb!=null || xa!=null && xb==null)
			return false;
		if (xa instanceof Number && xb instanceof Number) {
			Double va = ((Number)xa).doubleValue(); 
			Double vb = ((Number)xb).doubleValue();
			return va.equals(vb);
		}
		return xa.equals(xb);
	}

	/**
	 * Marks a node as a placeholder by setting its index to 0 and its state to null.
	 */
	protected void clearNode(N node) {
		node.setIndex(0);
		node.setState(null);
	}

	/**
	 * i is the child's position in the list; every child after the first is prefixed with "; ".
	 */
	protected String toString(N node, int i) {
		StringBuilder sout = new StringBuilder();
		X x = node.getState();
		sout.append((i==0?"":"; "))
			.append(FormatUtils.format(x));
		return sout.toString();
	}
}
