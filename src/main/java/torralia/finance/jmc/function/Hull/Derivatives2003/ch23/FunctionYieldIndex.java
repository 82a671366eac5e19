/*
 * Fills gaps in a table of yields and wraps the result for the formula language. evaluate accepts
 * the data either as nested lists or as an IMatrixDbl. It sizes a new YieldIndexCalculator by the
 * row width, loads the data, runs estimateYieldIndex, and returns the calculator inside a
 * YieldIndexObject. A fresh calculator is created on every call.
 */
package torralia.finance.jmc.function.Hull.Derivatives2003.ch23;

import java.util.List;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.index.IYieldIndexCalculator;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.index.YieldIndexCalculator;
import torralia.finance.jmc.objects.Hull.Derivatives2003.YieldIndexObject;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;

public class FunctionYieldIndex extends Function {

	private IYieldIndexCalculator yieldIndexCalculator;
	
	public FunctionYieldIndex() {
		super();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		
		List<List<Double>> yieldData = null;
		// Nested lists are used as given, while a matrix is converted to nested lists by
		// getMatrixDbl.
		if(args.get(0) instanceof List) {
			yieldData = (List<List<Double>>)args.get(0);
		} else if(args.get(0) instanceof IMatrixDbl) {
			yieldData = ((IMatrixDbl)args.get(0)).getMatrixDbl();
		}
		
		// The width of the first row sets the calculator size, so rows of 5 columns give n = 5.
		// The data must be loaded before estimateYieldIndex runs.
		int n = yieldData.get(0).size(); 
		yieldIndexCalculator = new YieldIndexCalculator(n);
		yieldIndexCalculator.setYieldActualData(yieldData);
		yieldIndexCalculator.estimateYieldIndex();
		
		YieldIndexObject yieldIndexObject = new YieldIndexObject(yieldIndexCalculator);
		return yieldIndexObject;
	}

	@Override
	public String getUsage() {
		return "YieldIndexObject YIELDINDEX(List<List<Double>> yields)";
	}

	@Override
	public String getDescription() {
		return "Estimates the yield index (filling the missing values) for a given yield data array representing yields in (time, sample) domain.";
	}

}
