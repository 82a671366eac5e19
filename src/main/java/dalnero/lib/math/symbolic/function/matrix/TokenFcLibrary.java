/*
 * Supplies the four constant-matrix generators, ones, zeros, eye and diag, that
 * SymbolicFunctionMatrix registers by name. Each builds a new list of lists from its numeric
 * parameters alone.
 */
package dalnero.lib.math.symbolic.function.matrix;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.symbolic.function.matrix.ITokenF;

public class TokenFcLibrary
{
	public List<ITokenF> getFxList()
	{
		// New token instances are created on every call.
		List<ITokenF> fxList = new ArrayList<ITokenF>();
		fxList.add(new Ones());
		fxList.add(new Zeros());
		fxList.add(new Eye());
		fxList.add(new Diag());
		return fxList;
	}

	//
	// =====================================================================
	// Inner classes
	// =====================================================================
	//

    private static class Ones extends TokenFc
    {
        public Ones()
        {
            this.name = "ones";
        }
        
		@Override
		public List<List<Double>> value(List<Double> param)
		{
			List<List<Double>> ones = new ArrayList<List<Double>>();
			// The outer list gets param[1] entries, each holding param[0] values; ones(3,2) gives
			// 2 lists of 3. Because the bounds are Doubles, a fractional bound of 2.5 yields 3
			// entries.
			for (int j = 0; j < param.get(1); j++)
			{
				List<Double> colj = new ArrayList<Double>();
				for (int i = 0; i < param.get(0); i++)
				{
					colj.add(1.0);
				}
				ones.add(colj);
			}
			return ones;
		}
    }

    private static class Zeros extends TokenFc
    {
        public Zeros()
        {
            this.name = "zeros";
        }
        
		@Override
		public List<List<Double>> value(List<Double> param)
		{
			List<List<Double>> zeros = new ArrayList<List<Double>>();
			// Sized the same way as ones: zeros(3,2) gives 2 lists of three 0.0 values.
			for (int j = 0; j < param.get(1); j++)
			{
				List<Double> colj = new ArrayList<Double>();
				for (int i = 0; i < param.get(0); i++)
				{
					colj.add(0.0);
				}
				zeros.add(colj);
			}
			return zeros;
		}
    }

    private static class Eye extends TokenFc
    {
        public Eye()
        {
            this.name = "eye";
        }
        
		@Override
		public List<List<Double>> value(List<Double> param)
		{
			// The first parameter is truncated to an int and any further parameters are ignored.
			int n = (int) param.get(0).doubleValue();
			List<List<Double>> eye = new ArrayList<List<Double>>();
			for (int j = 0; j < n; j++)
			{
				List<Double> colj = new ArrayList<Double>();
				for (int i = 0; i < n; i++)
				{
					colj.add((i == j) ? 1.0 : 0.0);
				}
				eye.add(colj);
			}
			return eye;
		}
    }

    private static class Diag extends TokenFc
    {
        public Diag()
        {
            this.name = "diag";
        }
        
		@Override
		public List<List<Double>> value(List<Double> param)
		{
			// The size comes from the number of parameters: diag(4,5) gives [4,0] and [0,5].
			int n = param.size();
			List<List<Double>> diag = new ArrayList<List<Double>>();
			for (int j = 0; j < n; j++)
			{
				List<Double> colj = new ArrayList<Double>();
				for (int i = 0; i < n; i++)
				{
					colj.add((i == j) ? param.get(i) : 0.0);
				}
				diag.add(colj);
			}
			return diag;
		}
    }


}
