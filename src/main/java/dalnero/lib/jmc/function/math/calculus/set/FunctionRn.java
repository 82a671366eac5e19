/*
 * Builds an n-dimensional discrete grid set from one of four argument shapes. A single vector is
 * used as a one-axis grid. A parameter map gives per-axis minima, maxima and point counts, plus
 * optional constraints. Three numbers a, b and n give one evenly spaced axis, and three vectors
 * give a, b and n per axis. The map form returns straight after its own factory build, while the
 * other forms collect per-axis grids in xgrid and build once at the end. Any other shape,
 * including a lone argument of another type, returns the empty set created at the start.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.Rn.IFactorySetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.calculus.set.Rn.SetDiscreteRn;
import dalnero.lib.math.calculus.set.factory.Rn.FactorySetDiscreteRn;
import dalnero.lib.math.calculus.set.node.Rn.RnNode;

/**
 * Return a new n-dimensinal set build from the grid.
 * 
 *
 */
public class FunctionRn extends Function {
	
	/**
	 * Factory reused across calls; it fills the set passed to build.
	 */
	private IFactorySetDiscreteRn<IRnNode> factorySetDiscreteRn;		
	
	/**
	 * Constructor
	 */
	public FunctionRn() {
		this.factorySetDiscreteRn = new FactorySetDiscreteRn<IRnNode>();
	}

	@Override
	public Object evaluate() throws EvalException {
		IRnNode root = new RnNode();
		ISetDiscreteRn<IRnNode> setRn = new SetDiscreteRn<IRnNode>(root);
		List<List<Double>> xgrid = new ArrayList<List<Double>>();
		// Generate set field for x, y, ...
		if (args.size() == 1) {
			// Input a single argument
			if (args.get(0) instanceof IVectorDbl) {
				// Input a single grid vector
				IVectorDbl v = (IVectorDbl) args.get(0);
				// The vector's values become the grid of a single axis as given, without
				// resampling.
				xgrid.add(v.getVectorDbl());
			} else if (args.get(0) instanceof Map) {
				// Input parameter map with/without constraints
				Map<String,Object> params = (Map<String,Object>) args.get(0);
				// The three lists run per axis, and the set's dimension is taken from the length
				// of x-min; counts of any Number type are converted to Integer.
				List<Double> xmin = toDouble((List<Number>) params.get("x-min"));
				List<Double> xmax = toDouble((List<Number>) params.get("x-max"));
				List<Integer> npoints = toInteger((List<Number>) params.get("point-count"));
				// Without "constraints" the set's own empty list is kept, so every grid point belongs.
				List<IConstraintX<List<Double>>> xconstraint = params.containsKey("constraints") ?
						((List<IConstraintX<List<Double>>>) params.get("constraints")) : setRn.getConstraints();
				this.factorySetDiscreteRn.build(setRn, xmin.size(), xmin, xmax, npoints, null, xconstraint);
				return setRn;
			}
		// Input multiple arguments
		} else if (args.size() == 3) {
			// Three numbers form one axis: a 0, b 2 and n 3 give the points 0, 1 and 2.
			if (args.get(0) instanceof Number &&
				args.get(1) instanceof Number &&
				args.get(2) instanceof Number) {
				// Argument is scalar (1-dimensional set)
				double a = ((Number) args.get(0)).doubleValue();
				double b = ((Number) args.get(1)).doubleValue();
				int n    = ((Number) args.get(2)).intValue();
				xgrid.add(setXiGrid(a, b, n));
			} else if (args.get(0) instanceof IVectorDbl && args.get(1) instanceof IVectorDbl &&
					   args.get(2) instanceof IVectorDbl) {
				IVectorDbl va = (IVectorDbl) args.get(0);
				IVectorDbl vb = (IVectorDbl) args.get(1);
				IVectorDbl vn = (IVectorDbl) args.get(2);
				List<Double> xa = va.getVectorDbl();
				List<Double> xb = vb.getVectorDbl();
				List<Double> xn = vn.getVectorDbl();
				// Axes are built only up to the length of the shortest of the three vectors, so
				// extra entries in longer ones are dropped. Counts are truncated to int, e.g. 4.7
				// becomes 4.
				for (int i = 0; i < Math.min(xa.size(), Math.min(xb.size(), xn.size())); i++)
					xgrid.add(setXiGrid(xa.get(i), xb.get(i), (int) xn.get(i).doubleValue()));
			}
		}
		// The collected grids are used as they are: origin 0, scale 1, identity basis, no constraints.
		if (!xgrid.isEmpty())
			this.factorySetDiscreteRn.build(setRn, xgrid.size(), new ArrayList<Double>(Collections.nCopies(xgrid.size(), 0.0)),
					1.0, xgrid, null, setRn.getConstraints());
		return setRn;
	}	
	
	@Override
	public String getDescription() {
		return "RN(x, y)";
	}
	
	@Override
	public String getUsage() {
		return "Returns a new n-dimensinal set build from the grid.";
	}

	/**
	 * Evenly spaced points including both ends; an n of 0 or less yields an empty list.
	 */
	private List<Double> setXiGrid(double a, double b, int n) {
		List<Double> xigrid = new ArrayList<Double>();
		for (int i=0;i<n;i++)
			xigrid.add(a + i*(b - a)/(n - 1));
		return xigrid;
	}		

}
