package dalnero.lib.jmc.function.math.calculus.transform.wavelet.transform;

import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculator.calculus.wavelet.IWaveletCalculator;
import dalnero.lib.math.calculator.calculus.wavelet.WaveletCalculator;

/**
 * The abstract wavelet transformer object that applies to ordinate values.
 */
public abstract class FunctionWavTransform extends Function {
	

	//wavelet calculator
	protected IWaveletCalculator waveletCalculator = new WaveletCalculator();
	
	
}
