/*
 * Resamples every dimension of a discrete Rn set's grid at index positions shifted by one number,
 * and returns the result as a new set. Each new value linearly interpolates the two input values
 * around the shifted index. Shifted positions outside the grid copy the nearest end value. The new
 * grid goes onto a fresh set built on a new root node.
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

public class PlusSetNum extends OperatorPair<ISetDiscreteRn<IRnNode>,Number,ISetDiscreteRn<IRnNode>> 
{
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;
	
	public PlusSetNum() 
	{
		this.factorySetDiscreteRn = new FactorySetDiscreteRn<IRnNode>();
	}
	
	@Override
	public ISetDiscreteRn<IRnNode> transform(ISetDiscreteRn<IRnNode> x, Number v) {

		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> y = new SetDiscreteRn<IRnNode>(root);
		
		List<List<Double>> ygrid = new ArrayList<List<Double>>();
		List<List<Double>> xgrid = x.getGridBasis();
		// One shift serves all dimensions; a negative number moves the read position towards the
		// front of each grid.
		double vxi = v.doubleValue();
		
		for(List<Double> xigrid : xgrid) {
			int ni = xigrid.size();
			
			List<Double> yigrid = new ArrayList<Double>();
			for(int j=0;j<ni;j++) {
				// makes j+(int)vxi+dj the floor of j+vxi for negative fractional shifts
				int dj = vxi < (int)vxi ? -1 : 0;
				// Floor of j+vxi, clamped to 0..ni-1; for vxi = 2 and ni = 3, j = 2 gives min(2,
				// 4) = 2.
				int vxi_1 = Math.max(0, Math.min(ni-1, j+(int)vxi+dj));
				// Position 4 is past the end, so both neighbours become 2 and the last value is
				// copied.
				int vxi_2 = j + vxi < 0 ? 0 : Math.min(ni-1, vxi_1+1);
				double yi_1 = xigrid.get(vxi_1);
				if(vxi_1 == vxi_2) {
					yigrid.add(yi_1);
				}
				else {
					double yi_2 = xigrid.get(vxi_2);
					// For grid [2, 4, 8] with vxi = 0.5 and j = 1, position 1.5 gives 4*(2-1.5) +
					// 8*(1.5-1) = 6.
					double yi = yi_1*(vxi_2-vxi-j) + yi_2*(vxi + j - vxi_1);
					yigrid.add(yi);
				}
			}
			ygrid.add(yigrid);
		}
		
		y.setGridBasis(ygrid);
		
		ygrid.size();
		return y;
	}

	@Override
	public String getDescription() {
		return "Add a number to each element of a set grid and construct a set using the new grid.";
	}
	


}
