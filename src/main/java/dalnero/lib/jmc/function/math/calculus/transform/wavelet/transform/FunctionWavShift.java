/*
 * Returns the result of the inherited calculator's shiftWav for a wavelet function and a numeric
 * shift taken from the first two arguments.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The function calculator WavtransSHIFT.
 */
public class FunctionWavShift extends FunctionWavTransform {

	@Override
	public Object evaluate() throws EvalException {
		
		IWavFunction F = (IWavFunction) args.get(0);
		// The shift is boxed as a Double through doubleValue, so an integer argument such as 3 is
		// passed on as 3.0.
		Number shift = ((Number) args.get(1)).doubleValue();
		
		//apply transformation layout
		IWavFunction G = waveletCalculator.shiftWav(F,shift.doubleValue());
		
		return G;
	}

	@Override
	public String getUsage() {
		return "IWaveletTransform WAVSHIFT(Number shift);";
	}

	@Override
	public String getDescription() {
		return "Return the SHIFT wavelet transformer object.";
	}

}
