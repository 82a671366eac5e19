/*
 * Resamples each dimension of a discrete Rn set's grid at index positions shifted by minus the
 * matching vector entry, and returns the result as a new set. transform reads the input grid basis
 * and builds one new value list per dimension by linear interpolation between neighbouring grid
 * values. It then sets the new grid on a fresh set rooted at a new node. Positions before the
 * first or past the last grid point take that end value.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.transform.set;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

public class MinusSet extends OperatorPair<ISetDiscreteRn<IRnNode>,IVectorDbl,ISetDiscreteRn<IRnNode>> 
{
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;

	public MinusSet() 
	{
		this.factorySetDiscreteRn = new FactorySetDiscreteRn<IRnNode>();
	}

	@Override
	public ISetDiscreteRn<IRnNode> transform(ISetDiscreteRn<IRnNode> x, IVectorDbl v) 
	{
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> y = new SetDiscreteRn<IRnNode>(root);

		List<List<Double>> ygrid = new ArrayList<List<Double>>();
		List<List<Double>> xgrid = x.getGridBasis();
		List<Double>vx = v.getVectorDbl();

		int i=0;
		for(List<Double> xigrid : xgrid) 
		{
			// A dimension with no grid values gives an empty list in the result.
			int ni = xigrid.size();
			// Negated shift for dimension i, so the vector needs at least as many entries as the
			// grid has dimensions; v = (0.5) gives vxi = -0.5.
			double vxi = -vx.get(i);

			List<Double> yigrid = new ArrayList<Double>();
			for(int j=0;j<ni;j++) 
			{
				// makes j+(int)vxi+dj the floor of j+vxi for negative fractional shifts
				int dj = vxi < (int)vxi ? -1 : 0;
				// Lower neighbour: floor of j+vxi, clamped to 0..ni-1; with vxi = -0.5 and j = 1
				// this is 1+0-1 = 0.
				int vxi_1 = Math.max(0, Math.min(ni-1, j+(int)vxi+dj));
				// A position below 0 sets both neighbours to 0, and one past the end sets both to
				// ni-1, so such positions copy the edge value.
				int vxi_2 = j + vxi < 0 ? 0 : Math.min(ni-1, vxi_1+1);
				double yi_1 = xigrid.get(vxi_1);
				if(vxi_1 == vxi_2) 
				{
					yigrid.add(yi_1);
				}
				else 
				{
					double yi_2 = xigrid.get(vxi_2);
					// Here vxi_2 = vxi_1+1, so the two weights sum to 1: for grid [0, 10, 20] with
					// vxi = -0.5 and j = 1, 0*(1-0.5) + 10*(0.5-0) = 5.
					double yi = yi_1*(vxi_2-vxi-j) + yi_2*(vxi + j - vxi_1);
					yigrid.add(yi);
				}
			}
			ygrid.add(yigrid);
			i++;
		}

		y.setGridBasis(ygrid);

		ygrid.size();
		return y;
	}

	@Override
	public String getDescription() {
		return "Shift the grid elements of a given set by a given vector and construct a new set based on a new grid.";
	}



}
