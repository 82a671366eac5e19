package dalnero.lib.math.calculus.set.node.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

import dalnero.lib.math.calculus.set.node.tree.TreeNode;

/**
 * 
 * Minimal implementation of an n-dimensional
 * component of a node with real-valued coordinates
 *
 */
public class RnNode extends TreeNode<List<Double>>
	implements IRnNode {
	
	//-----------------------------------------------------
	// FIELDS
	//-----------------------------------------------------
	
	 /**
	 * n-dimensional coordinates with real-values
	 */
	protected List<Double> coordsRn;
	
	//-----------------------------------------------------
	// CONSTRUCTORS
	//-----------------------------------------------------
	
	/**
	 * Creates an instance	
	 */
	public RnNode() {
		super();
	}
	
	//-----------------------------------------------------
	// get/set methods
	//-----------------------------------------------------
	
	@Override
	public void setCoordsRn(List<Double> coords) {
		// The list is stored by reference, so later changes made by the caller show through this
		// node.
		this.coordsRn = coords;
	}

	@Override
	public List<Double> getCoordsRn() {
		// Returns null until setCoordsRn has been called.
		return coordsRn;
	}

}
