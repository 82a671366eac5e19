package dalnero.lib.jmc.function.math.calculus.differentiation;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;

public class FunctionD1 extends FunctionD {

	@Override
	public Object evaluate() throws EvalException {

		// Functions that fail the one-variable test are differentiated as functions of a point
		// list.
		IFunctionX f = (IFunctionX) args.get(0);
		if (isOneVariable(f)) {
			// one variable case
			IFunctionX<Double, Double> df = differentiation.derivative(f);
			return df;
		} else {
			// get the gradient (nabla vector function)
			List<IFunctionX<List<Double>, Double>> df = differentiation.gradient(f);
			// convert to Rn functions
			List<IFunctionX<Object, Double>> _df = new ArrayList<IFunctionX<Object, Double>>();
			for (IFunctionX<List<Double>, Double> dfi : df) {
				// Each gradient component is wrapped so it can be called with a general Object
				// argument.
				IFunctionX _dfi = factoryFunctionX.getFunctionRnWrapper(dfi);
				_df.add(_dfi);
			}
			// return as a ".-separated vector of first order derivative functions
			ObjectListDot __df = new ObjectListDot(_df);
			return __df;
		}

	}

	@Override
	public String getUsage() {
		return ("IFunctionX<Double, Double> D1(IFunctionX<Double, Double> fun)");
	}

	@Override
	public String getDescription() {
		return ("Return first derivative function of a given function.");
	}

	/**
	 * A missing xdim parameter makes the Integer cast throw. Evaluating at 0.0 is only a probe;
	 * any exception there means the function is not one-variable.
	 */
	private boolean isOneVariable(IFunctionX f) {

		// must have fewer than two "variable" dimensions
		int n = (Integer) f.getParameter("xdim");
		if (n >= 2) {
			return false;
		}

		// a one-variable function accepts a scalar argument
		try {
			// The probe calls f once, so any side effect of f runs during this check.
			f.value(0.0);
		} catch (Exception e) {
			return false;
		}

		return true;

	}

}
