/*
 * Builds a periodic version of a wavelet function from the arguments F, xmin, xmax and nx. They
 * are passed to the inherited calculator's periodicWav, and its result is returned.
 */
package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The function calculator WavtransPERIODIC.
 */
public class FunctionWavPeriodic extends FunctionWavTransform {

	@Override
	public Object evaluate() throws EvalException {
		
		//get wavelet function and period parameters
		IWavFunction F = (IWavFunction) args.get(0);
		double xmin = ((Number) args.get(1)).doubleValue();
		double xmax = ((Number) args.get(2)).doubleValue();
		// nx is read as a double, not an integer, and passed on unrounded, so a value such as 3.5
		// reaches periodicWav as is.
		double nx = ((Number) args.get(3)).doubleValue();
		
		//apply transformation layout
		IWavFunction G = waveletCalculator.periodicWav(F,xmin,xmax,nx);
		
		return G;
	}

	@Override
	public String getUsage() {
		return "IWaveletTransform WAVPERIODIC(Number xmin, Number xmax);";
	}

	@Override
	public String getDescription() {
		return "Return the PERIODIC wavelet transformer object.";
	}

}
