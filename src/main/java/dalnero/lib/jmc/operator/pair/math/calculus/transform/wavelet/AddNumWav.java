package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class AddNumWav.
 */

public class AddNumWav extends OperatorWav<Number, IWavFunction> {

	/**
	 * Instantiates a new adds the num wav.
	 */
	public AddNumWav() {
		super();
	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( Number c , IWavFunction F ){

		// The number operand comes first here but the calculator takes the wavelet first; c is
		// widened to double, so a null c throws before the call.
		return waveletCalculator.sumWavNum(F, c.doubleValue());

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Add a number to a wavelet function";
	}

}
