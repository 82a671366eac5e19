package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class TimesNumWav.
 */

public class TimesNumWav extends OperatorWav<Number, IWavFunction> {

	/**
	 * Instantiates a new times num wav.
	 */
	public TimesNumWav() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( Number w , IWavFunction F ){

		// The weight operand comes first here but is passed second, matching the wavelet-first
		// form, so w * F and F * w agree.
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
