/*
 * Exposes CAPM model construction as a formula function: evaluate reads six positional arguments,
 * converts the two numeric ones to double and passes them all to a factory, which returns the
 * ICAPM object that evaluate hands back.
 */
package torralia.finance.jmc.function.Munk.DynAssetAlloc2005.ch3_capm;

import java.util.List;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;
import torralia.finance.Munk.DynAssetAlloc2005.iLib.factory.ch3_capm.IFactoryCAPM;
import torralia.finance.Munk.DynAssetAlloc2005.lib.factory.ch3_capm.FactoryCAPM;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class FunctionCAPM extends Function {

	/**
	 * Created once in the constructor and reused by every evaluate call on this instance.
	 */
	private IFactoryCAPM factoryCAPM;
	
	public FunctionCAPM() {
		this.factoryCAPM = new FactoryCAPM();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {
		
		// Arguments are positional and cast without checks, so a value of the wrong type at any
		// index throws ClassCastException.
		List<String> ticks = (List<String>) args.get(0);
		IVectorDbl returns = (IVectorDbl) args.get(1);
		IMatrixDbl Sigma = (IMatrixDbl) args.get(2);
		IVectorDbl weights = (IVectorDbl) args.get(3);
		// Any Number subtype is accepted for gamma and rf, so an integer literal such as 2 arrives
		// as 2.0.
		Double gamma = ((Number) args.get(4)).doubleValue();
		Double rf = ((Number) args.get(5)).doubleValue();

		ICAPM capm = factoryCAPM.buildCAPM( 
				ticks, 	// Tick/Asset identifiers
				returns, 	// Returns r
				Sigma, 	// Omega = Covariance matrix
				weights, 	// Weights w
				gamma.doubleValue(), 	// risk aversion parameter
				rf.doubleValue()	// constant risk-free rate
				);
		return capm;
	}

	@Override
	public String getUsage() {
		return "ICAPM capm = CAPM(IMatrixDbl Omega, IVectorDbl weights, double gamma, double rf)";
	}

	@Override
	public String getDescription() {
		return "Return an instance of a CAPM model object.";
	}

}
