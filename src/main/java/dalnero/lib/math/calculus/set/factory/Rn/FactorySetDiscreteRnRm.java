/*
 * Builds a product set in two stages. First it builds the x part as an Rn set. Then, for each x
 * node the set's iterator yields, it builds a separate y set whose constraints are the XY
 * constraints with x held fixed. Each y set uses the same y grid, bounds and basis, and is stored
 * as that node's data.
 */
package dalnero.lib.math.calculus.set.factory.Rn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public class FactorySetDiscreteRnRm<NX extends IRnNode, NY extends IRnNode> 
	extends FactorySetDiscreteRn<IRnNode> implements IFactorySetDiscreteRnRm<NX, NY> {
	
	/**
	 * Adapts an XY constraint to a constraint on y alone by binding one x state. Its "xdim"
	 * parameter reports ydim, since y plays the role of x inside the y set.
	 */
	@SuppressWarnings("unchecked")
	private class ConstraintY implements IConstraintX<List<Double>>  {
	
		private List<Double> x;

		private IConstraintXY<List<Double>, List<Double>> xyConstraint;
		
		private int ydim;
		
		public ConstraintY(List<Double> x, IConstraintXY<List<Double>, List<Double>> xyConstraint, int ydim) {
			this.x = x;
			this.ydim = ydim;
			this.xyConstraint = xyConstraint;
		}
		
		public boolean belongToSet(List<Double> y) {
			return xyConstraint.belongToSet(x, y);		
		}


		public Double value(List<Double> y) {
			return xyConstraint.value(x, y);		
		}


		public void setParameter(String name, Object object) throws ClassCastException {
		}


		public Object getParameter(String name) {
			return name.equals("xdim")?  ydim : null;
		}		
	}
	/*------------------------- set construction ------------------------------*/
	
	
	@SuppressWarnings("unchecked")
	public void build(ISetDiscreteRnRm<NX, NY> setDiscreteRnRm, 
			int xdim, List<Double> xmin, Object xmax, Object xgridRn, List<List<Double>> xbaseRn, 
			int ydim, List<Double> ymin, Object ymax, Object ygridRn, List<List<Double>> ybaseRn, 
			List<IConstraintX<List<Double>>> xconstraints,  
			List<IConstraintXY<List<Double>,List<Double>>> xyconstraints) {	
		
		// The x set must be complete before the loop, because the loop walks its nodes.
		super.build((ISetDiscreteRn) setDiscreteRnRm, xdim, xmin, xmax, xgridRn, xbaseRn,xconstraints);	
			// creates y-sets, one for each x in trees nodes
			setDiscreteRnRm.setConstraintsXY(xyconstraints);
			Iterator<NX> setIter = setDiscreteRnRm.iterator();
			while (setIter.hasNext()) {
				ITreeNode<List<Double>> node = setIter.next();				
				List<IConstraintX<List<Double>>> yconstraints = new ArrayList<IConstraintX<List<Double>>>();
				for (IConstraintXY<List<Double>,List<Double>> xyconstraint : xyconstraints) {					
					// The state passed to the XY constraints is the node's grid-value state, not
					// its Rn coordinates. The two differ by xmin and the basis map.
					List<Double> x = node.getState();
					ConstraintY yconstraint = new ConstraintY(x, xyconstraint, ydim);
					yconstraints.add(yconstraint);					
				}
				// The y root takes the x set's node type with no state, and newSetInstance gives a
				// set of the same class as the x set.
				NX yroot = setDiscreteRnRm.newNodeInstance(null);
				ISetDiscreteRn<NY> yset = (ISetDiscreteRn) setDiscreteRnRm.newSetInstance(yroot);
				super.build((ISetDiscreteRn) yset, ydim, ymin, ymax, ygridRn, ybaseRn, yconstraints); 
				yset.setConstraints(yconstraints);
				// Each x node owns its own y set, so y sets can differ in which points they
				// contain.
				node.setData(yset);
		}
	}
	

	
}
