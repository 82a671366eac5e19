/*
 * Returns the result of the inherited calculator's scaleWav for a wavelet function and a numeric
 * scale taken from the first two arguments.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The function calculator WavtransSCALE.
 */
public class FunctionWavScale extends FunctionWavTransform {

	@Override
	public Object evaluate() throws EvalException {
		
		IWavFunction F = (IWavFunction) args.get(0);
		// Any Number argument is widened through doubleValue, so the integer 2 reaches scaleWav as
		// 2.0.
		Number scale = ((Number) args.get(1)).doubleValue();
		
		//apply transformation layout
		IWavFunction G = waveletCalculator.scaleWav(F,scale.doubleValue());
		
		return G;
	}

	@Override
	public String getUsage() {
		return "IWaveletTransform WAVSCALE(Number scale);";
	}

	@Override
	public String getDescription() {
		return "Return the SCALE wavelet transformer object.";
	}

}
