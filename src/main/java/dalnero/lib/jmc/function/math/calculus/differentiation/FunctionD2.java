package dalnero.lib.jmc.function.math.calculus.differentiation;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;

public class FunctionD2 extends FunctionD {

	@Override
	public Object evaluate() throws EvalException {

		IFunctionX f = (IFunctionX) args.get(0);
		// Multivariable input returns the Hessian as a dot list of rows, each row a dot list of
		// wrapped second derivatives.
		if (isOneVariable(f)) {
			// one variable case
			IFunctionX<Double, Double> df = differentiation.derivative(2, f);
			return df;
		} else {
			// get the hessian (matrix of second order derivative functions)
			List<List<IFunctionX<List<Double>, Double>>> df = differentiation.hessian(f);
			// convert to Rn functions
			List<List<IFunctionX<Object, Double>>> _df = new ArrayList<List<IFunctionX<Object, Double>>>();
			for (List<IFunctionX<List<Double>, Double>> dfi : df) {
				List<IFunctionX<Object, Double>> _dfi = new ArrayList<IFunctionX<Object, Double>>();
				for (IFunctionX<List<Double>, Double> dfij : dfi) {
					// Wrapping lets each Hessian entry accept a general Object argument.
					IFunctionX _dfij = factoryFunctionX.getFunctionRnWrapper(dfij);
					_dfi.add(_dfij);
				}
				_df.add(new ObjectListDot(_dfi));
			}
			// return as a ".-separated list of rows of second order derivative functions
			ObjectListDot __df = new ObjectListDot(_df);
			return __df;
		}

	}

	@Override
	public String getUsage() {
		return ("IFunctionX<Double, Double> D2(IFunctionX<Double, Double> fun)");
	}

	@Override
	public String getDescription() {
		return ("Return second derivative function of a given function.");
	}

	/**
	 * Same test as in FunctionD1: xdim below 2 and a scalar value at 0.0 that does not throw.
	 */
	private boolean isOneVariable(IFunctionX f) {

		// must have fewer than two "variable" dimensions
		int n = (Integer) f.getParameter("xdim");
		if (n >= 2) {
			return false;
		}

		// a one-variable function accepts a scalar argument
		try {
			f.value(0.0);
		} catch (Exception e) {
			return false;
		}

		return true;

	}

}
