package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class AddWavNum.
 */

public class AddWavNum extends OperatorWav<IWavFunction,Number> {

	/**
	 * Instantiates a new adds the wav num.
	 */
	public AddWavNum() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( IWavFunction F , Number c ){

		// Same call as the number-first form, so F + c and c + F give the same result.
		return waveletCalculator.sumWavNum(F, c.doubleValue());

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Add a number to a wavelet function.";
	}

}
