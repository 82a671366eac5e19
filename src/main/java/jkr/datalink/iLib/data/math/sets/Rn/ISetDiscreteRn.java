/*
 * Declares a tree of discrete points whose values are List<Double>. It adds two lists of vectors,
 * a basis and a grid basis, and an untyped state array.
 */
package jkr.datalink.iLib.data.math.sets.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

public interface ISetDiscreteRn<N extends IRnNode> extends ITreeDiscreteX<List<Double>, N> {

	public void setBasisRn(List<List<Double>> basisRn);

	public void setGridBasis(List<List<Double>> gridSize);

	public List<List<Double>> getBasisRn();

	public List<List<Double>> getGridBasis();
	
	public List getStateArray();
	
}
