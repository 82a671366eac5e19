/*
 * Implements SET2D, which builds a Set2dKR08 surface either from a grid of z values or from a
 * function over a discrete set or tree. setParameters assigns args to the ox, oy and oz slots by
 * their shape, setData fills missing axes with 0-based indices or samples a z function on the x-y
 * grid, and evaluate then picks a Set2dKR08 constructor by the shape the slots ended up in,
 * returning null when none matches.
 */
package jkr.parser.lib.jmc.formula.function.graph2d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.lib.oographix.elements.Set2dKR08;
import jkr.parser.iLib.math.formula.exception.EvalException;

public class FunctionSet2D extends FunctionGraph2D {
	
	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		setParameters();
		setData();
		
		// A z grid is checked first: row i belongs to the i-th value of ox and each row's entries
		// follow oy, whether given or defaulted in setData.
		if(isList2(oz)) {
			return new Set2dKR08(id, (List<Double>) ox, (List<Double>) oy, (List<List<Double>>) oz);
		}
		else if(ox instanceof ISetDiscreteRn) {
			// A discrete set or tree is passed on with oz left as given, cast without a check to a
			// function of a coordinate list.
			return new Set2dKR08(id, (ISetDiscreteRn<IRnNode>) ox, (IFunctionX<List<Double>, Double>) oz);
		}
		else if(ox instanceof ITreeDiscreteR1) {
			return new Set2dKR08(id, (ITreeDiscreteR1) ox, (IFunctionX<List<Double>, Double>) oz);
		}		
		return null;
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "Set2dKR08 SET2D(String id, List<Double> x, List<Double> y, List<List<Double>> z)";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Return an instance of Set2dKR08 object.";
	}

	//==============================================================================
	@Override
	protected void setParameters()
	{
		// Cleared so a map from a previous evaluation cannot make the argument count look like the
		// parameter form.
		params = null;
		super.setParameters();
		// A set or tree in the second slot means the form SET2D(id, set, f), with f in the third
		// slot; oy is not assigned in this branch.
		if(args.get(1) instanceof ISetDiscreteRn<?> || args.get(1) instanceof ITreeDiscreteR1) {
			ox = args.get(1);
			oz = args.get(2);
		} else {
			// Two arguments, or three ending in a parameter map, mean only z is given; SET2D("s",
			// zGrid, params) leaves ox and oy to be defaulted in setData.
			if(nargs == 2 || (nargs == 3 && params!=null)) {
				ox = null;
				oy = null;
				oz = args.get(1);
			} else {
				ox = args.get(1);
				oy = args.get(2);
				oz = args.get(3);
			}		
		}
	}
	
	//==============================================================================
	@Override
	protected void setData()
	{
		// If ox = ISetDiscreteRn or ITreeDiscreteR1 -> used as given
		if(!(ox instanceof ISetDiscreteRn<?>) && !(ox instanceof ITreeDiscreteR1)) {
			// If oz = List<List<Double>> -> fill in missing ox and oy
			if((oz instanceof List<?>) && ((List<?>) oz).size() > 0) {
				// Defaults follow the grid's shape: a 3 x 4 grid gets ox = [0.0, 1.0, 2.0] from
				// the row count and oy = [0.0, 1.0, 2.0, 3.0] from the first row's length.
				if(ox == null) {
					ox = getDefaultX(((List<?>)oz).size());
				}
				if(oy == null) {
					oy = getDefaultX(((List<?>) ((List<?>) oz).get(0)).size());
				}
			}	
			
			// Else check if oz = IFunctionX<List<Double>, Double>
			if(oz instanceof IFunctionX) {
				IFunctionX<List<Double>, Double> fxy = (IFunctionX<List<Double>, Double>) oz;
				// Samples the function at every (xi, yj) pair, so ox = [0, 1] and oy = [5] give
				// [[f(0,5)], [f(1,5)]]; ox and oy must already be lists here, since they are only
				// defaulted when oz is a list.
				oz = new ArrayList<List<Double>>();
				for(Double xi : (List<Double>) ox) {
					List<Double> zi = new ArrayList<Double>();
					for(Double yj : (List<Double>) oy) {
						List<Double> xy = Arrays.asList( new Double[] {xi, yj});
						Double zij = fxy.value(xy);
						zi.add(zij);
					}
					((List<List<Double>>) oz).add(zi);
				}
			}
		}
	}
	
}
