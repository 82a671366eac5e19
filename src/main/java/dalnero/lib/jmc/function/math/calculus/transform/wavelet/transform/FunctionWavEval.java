/*
 * Applies the wavelet transform object in the first argument to the wavelet function in the
 * second, and returns the function produced by the transform's value method.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.iLib.math.calculus.wavelet.function.transform.IWavTransform;

/**
 * The function calculator WAVEVAL.
 */
public class FunctionWavEval extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		IWavTransform transform = (IWavTransform) args.get(0);
		IWavFunction F = (IWavFunction) args.get(1);
		// The transform itself produces G; this calculator only casts the arguments and forwards
		// them.
		IWavFunction G = transform.value(F);
		
		return G;
	}

	@Override
	public String getUsage() {
		return "IWaveletFunction WAVEVAL(IWaveletTransform transform, IFunctionR1 F);";
	}

	@Override
	public String getDescription() {
		return "Return the transformation of a given wavelet using a given transformer object.";
	}

}
