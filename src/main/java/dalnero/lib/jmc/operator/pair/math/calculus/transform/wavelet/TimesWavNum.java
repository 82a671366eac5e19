package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class TimesWavNum.
 */
public class TimesWavNum extends OperatorWav<IWavFunction, Number> {

	/**
	 * Instantiates a new times wav num.
	 */
	public TimesWavNum() {
		super();
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform(IWavFunction F, Number w) {

		// Same call as the number-first form; w is widened to double before the call.
		return waveletCalculator.timesWavNum(F, w.doubleValue());

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Multiply a wavelet function by a given number.";
	}

}
