/*
 * Builds the direct product of two discrete sets as a new set whose grid basis lists every
 * dimension of the first operand, then every dimension of the second. No grid values are changed.
 * The result is a fresh set rooted at a new node. A 2-dimensional and a 1-dimensional set give a
 * 3-dimensional set.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.transform.set;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

public class MultiplySet extends OperatorPair<ISetDiscreteRn<IRnNode>,ISetDiscreteRn<IRnNode>,ISetDiscreteRn<IRnNode>>
{
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;

	public MultiplySet() 
	{
		this.factorySetDiscreteRn = new FactorySetDiscreteRn<IRnNode>();
	}

	@Override
	public ISetDiscreteRn<IRnNode> transform(ISetDiscreteRn<IRnNode> x, ISetDiscreteRn<IRnNode> y) 
	{
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> z = new SetDiscreteRn<IRnNode>(root);

    	List<List<Double>> xgrid = x.getGridBasis();
    	List<List<Double>> ygrid = y.getGridBasis();
		List<List<Double>> zgrid = new ArrayList<List<Double>>();

		// Order matters: the first operand's dimensions fill the leading positions, so swapping
		// operands reorders the product's coordinates.
		for(List<Double> xigrid : xgrid) 
		{
			// The dimension lists are added as they are, not copied, so the result holds the same
			// list objects that getGridBasis returned.
			zgrid.add(xigrid);
		}
		for(List<Double> yigrid : ygrid) 
		{
			zgrid.add(yigrid);
		}
		z.setGridBasis(zgrid);

		zgrid.size();
		return z;
	}

	@Override
	public String getDescription() {
		return "Create a subset RnxRm as a direct product of Rn and Rm subsets.";
	}


}
