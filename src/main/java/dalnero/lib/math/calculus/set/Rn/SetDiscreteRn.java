/*
 * Holds a discrete subset of Rn as a tree with one level per dimension, plus the grid values for
 * each axis and the basis that maps grid points to Rn coordinates. The factory in this document
 * fills the tree, the per-period node lists and the leaf coordinates. The getters then read it
 * back in three ways: as a flat list of last-period coordinates, as nested lists that mirror the
 * tree, or as the leaf reached by following the nearest grid value at each level.
 */
package dalnero.lib.math.calculus.set.Rn;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.lib.math.calculus.set.tree.TreeDiscreteX;

public class SetDiscreteRn<N extends IRnNode> extends TreeDiscreteX<List<Double>,N> implements ISetDiscreteRn<N> {

	/** The basis of the root space Rn */
	protected List<List<Double>> basisRn = new ArrayList<List<Double>>();
	
	/** The grid discretization of the co-variants axes that generate Rn from its basis, one per Rn dimension */
	protected List<List<Double>> gridRn = new ArrayList<List<Double>>();
	
	
	/*------------------------- CONSTRUCTOR ------------------------------*/
	
	public SetDiscreteRn(N root) {
		super(root);
	}
	

	public void setBasisRn(List<List<Double>> basisRn) {
		this.basisRn = basisRn;
	}

	public void setGridBasis(List<List<Double>> grid) {
		this.gridRn = grid;
		// The tree depth follows the number of axes in the grid, so a grid with 3 axes gives 3
		// periods.
		this.numberPeriods = gridRn.size();
	}
		

	public List<List<Double>> getBasisRn() {
		return basisRn;
	}


	public List<List<Double>> getGridBasis() {
		return gridRn;
	}

	

	/*------------------------- GETTERS ------------------------------*/
	
	public List<List<Double>> getStates() {
		List<List<Double>> states = new ArrayList<List<Double>>();
		// Leaves whose points failed the constraints have null coordinates and are skipped, so the
		// result can be shorter than the number of last-period nodes.
		for (N node : nodesByPeriod.get(getLastPeriod())){
			List<Double> x = node.getCoordsRn();
			if (x!=null) {
				states.add(x);
			}
		}
		return states;
	}
	
	
	public List getStateArray() {
		List states = new ArrayList();
		// The root adds no nesting level of its own; each of its subtrees becomes one entry.
		for (ITreeNode<List<Double>> child : root.getChildren()){
			List childStates = getStateArray((N) child);
			states.add(childStates);
		}
		return states;
	}
	
	
	public N getNode(List<Double> x) {
		return getNode(root, x, 0);
	}

	
	public N getNode(List<Double> x, int level) {
		return getNode(root, x, 0);
	}
	
	
	public List<N> getNodeRange(List<Double> x, int level) {
		return null;
	}

	
	public ITreeDiscreteX<List<Double>, N> newSetInstance(N root){
		return new SetDiscreteRn<N>(root);
	}
	
	

	/*------------------------- UTILS FUNCTIONS ------------------------------*/
	
	public List getStateArray(N node){	
		// Recursion ends at terminal nodes with their coordinate list. For example, 2 axes of 3
		// points give 3 lists of 3 coordinate lists each.
		if (node.isTerminal()){
			return node.getCoordsRn();
		}
		else {
			List states = new ArrayList();
			for (ITreeNode<List<Double>> child : node.getChildren()){
				List childStates = getStateArray((N) child);
				states.add(childStates);
			}
			return states;
		}
	}
	
	
	/**
	 * Descends one level per coordinate taking the nearest child.
	 */
	private N getNode(N node, List<Double> x, int period) {
		// Each coordinate of x consumes one level, so the node returned lies x.size() levels below
		// the starting node.
		if (period >= x.size()) {
			return node;
		}
		N nextNode = getNodeNearest(new ArrayList<N>(node.<N>getChildren()), x.get(period), period);
		return getNode(nextNode, x, period+1);
	}
	
	
	private N getNodeNearest(List<N> children, Double x, int level) {
		if (children==null || children.size()==0) {
			return null;
		}
		List<Double> states = new ArrayList<Double>();
		for (N child : children){
			List<Double> state = child.getState();
			// A child's state is the prefix of grid values down to its level, so entry level is
			// the value on this axis. The match is therefore made against basis-grid values, not
			// against Rn coordinates.
			states.add(state.get(level));
		}
		int index = CollectionUtils.searchNumericNeighborIndex(x,states);
		return children.get(index); 
	}

	
	protected int getGridSize(List<List<Double>> grid) {
		// The result is the product of the axis sizes: axes of 3 and 4 points give 12. An empty
		// grid gives 1.
		int n = 1;
		for (List<Double> dimi : grid) {
			n= n*dimi.size();
		}	
		return n;
	}	

}
