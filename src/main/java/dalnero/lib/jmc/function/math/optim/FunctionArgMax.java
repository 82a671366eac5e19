/*
 * Finds the position and value of the largest entry of a vector argument, or of each list a matrix
 * argument yields, and wraps them in an output object. evaluate builds an ArgMaxOutput holding the
 * argument, then passes each list of doubles to argMaxList. argMaxList overwrites the scalar index
 * and value and appends both to two growing lists that back vector views. The output answers key
 * lookups with scalars for a vector argument and with the per-list vectors otherwise; for an
 * argument of any other type no search runs and the lists stay empty.
 */
package dalnero.lib.jmc.function.math.optim;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class FunctionArgMax extends Function {
	
	
	@Override
	public Object evaluate() throws EvalException {	
		ArgMaxOutput out = new ArgMaxOutput(args.get(0));
		if (args.get(0) instanceof IVectorDbl)
		{
			IVectorDbl v = (IVectorDbl)args.get(0);
			argMaxList(v.getVectorDbl(), out);
		}
		else if (args.get(0) instanceof IMatrixDbl)
		{
			IMatrixDbl V = (IMatrixDbl)args.get(0);
			for (List<Double> vx : V.getMatrixDbl())
			{
				argMaxList(vx, out);
			}
			return out;
		}
		return out;

	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getUsage()
	 */
	@Override
	public String getUsage() {
		return "IOutputObject ARGMAX(IVectorDbl v);";
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Return the object that contains summary information related to the maximum of a given object (vector or matrix);";
	}
	
	private void argMaxList(List<Double> vx, ArgMaxOutput out)
	{
		// Reading entry 0 assumes the list has at least one element. Starting there and replacing
		// only on strict greater-than keeps the first index among ties: [3, 7, 7] gives index 1,
		// value 7.
		int imax = 0;
		double vmax = vx.get(0);
		int i = 0;
		for (double vi : vx)
		{
			if (vi > vmax)
			{
				vmax = vi;
				imax = i;
			}
			i++;
		}
		// The scalar fields keep only the last list processed, while the appended entries keep one
		// result per list, in order.
		out.index = imax;
		out.fmax = vmax;
		
		out._vindex.add((double)imax);
		out._vfmax.add(vmax);

	}
	
	private static class ArgMaxOutput extends OutputObject
	{
		private Object objective;
		private int index;
		private List<Double> _vindex;
		private IVectorDbl vindex;
		private double fmax;
		private List<Double> _vfmax;
		private IVectorDbl vfmax;
		/**
		 * Keys understood by getOutputObject(int).
		 */
		private static final int
		PARAM_OBJECTIVE = 0,
		PARAM_INDEX = 1,
		PARAM_VALUE = 2;
		
		private ArgMaxOutput(Object objective)
		{
			this.objective = objective;
			this._vindex = new ArrayList<>();
			// The vector views are built once here from the lists that argMaxList later appends
			// to.
			this.vindex = new VectorDbl(_vindex);
			this._vfmax = new ArrayList<>();
			this.vfmax = new VectorDbl(_vfmax);

		}

		/* (non-Javadoc)
		 * @see jkr.parser.lib.jmc.formula.objects.OutputObject#getOutputObject(int)
		 */
		@Override
		public Object getOutputObject(int key) {
			switch (key)
			{
			case PARAM_OBJECTIVE:
				return objective;
			case PARAM_INDEX:
				// The stored argument's type decides the shape: a vector argument yields the int
				// index, anything else the vector of per-list indices.
				return objective instanceof IVectorDbl ? index : vindex;
			case PARAM_VALUE:
				return objective instanceof IVectorDbl ? fmax : vfmax;
			default:
				return null;
			
			}
		}


		/* (non-Javadoc)
		 * @see jkr.parser.lib.jmc.formula.objects.OutputObject#getOutputObject(int, java.lang.String, java.lang.Object)
		 */
		@Override
		protected Object getOutputObject(int level, String key, Object obj) {
			// Lookups by level and string key are not supported and return null.
			return null;
		}
		
		
		
		
	}

}
