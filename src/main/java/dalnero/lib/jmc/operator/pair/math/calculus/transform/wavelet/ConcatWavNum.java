package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class ConcatWavNum.
 */

public class ConcatWavNum extends OperatorWav<IWavFunction,Number> {

	/**
	 * Instantiates a new concat wav num.
	 */
	public ConcatWavNum() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( IWavFunction F , Number nx ){

		// The base interval is fixed at 0.0 to 1.0, and nx is passed as a double, so a fractional
		// count such as 2.5 reaches the calculator unchanged.
		return waveletCalculator.periodicWav(F, 0.0, 1.0, nx.doubleValue());

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Create a periodic wavelet function (replicated n times) from a given wavelet function.";
	}

}
