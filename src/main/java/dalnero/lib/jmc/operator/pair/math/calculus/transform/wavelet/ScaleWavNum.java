package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class ScaleWavNum.
 */

public class ScaleWavNum extends OperatorWav<IWavFunction,Number> {

	/**
	 * Instantiates a new scale wav num.
	 */
	public ScaleWavNum() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( IWavFunction F , Number c ){

		// The factor c is passed straight through as a double; a null c throws a
		// NullPointerException when it is unboxed.
		return waveletCalculator.scaleWav(F, c.doubleValue());

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Scale the volume of a given wavelet function using a given factor.";
	}

}
