/*
 * Resamples each dimension of a discrete Rn set's grid at index positions shifted by the matching
 * vector entry, and returns the result as a new set. transform walks the input grid basis
 * dimension by dimension and builds each new value list by linear interpolation between
 * neighbouring grid values. Positions beyond either end copy that end value. The new grid is set
 * on a fresh set built on a new root node.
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

public class PlusSet extends OperatorPair<ISetDiscreteRn<IRnNode>,IVectorDbl,ISetDiscreteRn<IRnNode>> 
{
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;
	

	public PlusSet() 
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
			// An empty dimension skips the inner loop and adds an empty list.
			int ni = xigrid.size();
			// The vector needs at least one entry per grid dimension, read in the same order as
			// the grid basis.
			double vxi = vx.get(i);

			List<Double> yigrid = new ArrayList<Double>();
			for(int j=0;j<ni;j++) 
			{
				// makes j+(int)vxi+dj the floor of j+vxi for negative fractional shifts
				int dj = vxi < (int)vxi ? -1 : 0;
				// Lower neighbour: floor of j+vxi, clamped to 0..ni-1; with vxi = 1.5 and j = 0
				// this is 1.
				int vxi_1 = Math.max(0, Math.min(ni-1, j+(int)vxi+dj));
				// A position past the last index gives vxi_1 = vxi_2 = ni-1, so the tail of the
				// new grid repeats the last value.
				int vxi_2 = j + vxi < 0 ? 0 : Math.min(ni-1, vxi_1+1);
				double yi_1 = xigrid.get(vxi_1);
				if(vxi_1 == vxi_2) 
				{
					yigrid.add(yi_1);
				}
				else 
				{
					double yi_2 = xigrid.get(vxi_2);
					// Here vxi_2 = vxi_1+1, so the two weights sum to 1: grid [0, 10, 20] with vxi
					// = 1.5 and j = 0 gives 10*(2-1.5) + 20*(1.5-1) = 15.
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
		return "Shift all elements of a set grid by a given number and construct a new set using the new grid.";
	}



}
