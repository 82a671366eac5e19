package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class ShiftLeftWavNum.
 */

public class ShiftLeftWavNum extends OperatorWav<IWavFunction,Number> {

	/**
	 * Instantiates a new shift left wav num.
	 */
	public ShiftLeftWavNum() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( IWavFunction F , Number c ){
		
		// A left shift is a negated right shift, so c = 2 becomes shiftWav(F, -2) and c = -2 moves
		// the function right.
		double shift = -c.doubleValue();
		return waveletCalculator.shiftWav(F, shift);

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Shift a wavelet function to the left by a given time period.";
	}

}
