package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.calculator.calculus.wavelet.IWaveletCalculator;
import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.lib.math.calculator.calculus.wavelet.WaveletCalculator;

/**
 * The Class OperatorWav.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 */
public abstract class OperatorWav<X,Y> extends OperatorPair<X,Y,IWavFunction> {

	/**
	 * The wavelet calculator.
	 */
	protected IWaveletCalculator waveletCalculator = new WaveletCalculator();
	
}
