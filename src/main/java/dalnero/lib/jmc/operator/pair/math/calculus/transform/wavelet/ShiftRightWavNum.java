package dalnero.lib.jmc.operator.pair.math.calculus.transform.wavelet;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * The Class ShiftRightWavNum.
 */

public class ShiftRightWavNum extends OperatorWav<IWavFunction,Number> {

	/**
	 * Instantiates a new shift right wav num.
	 */
	public ShiftRightWavNum() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public IWavFunction transform( IWavFunction F , Number c){

		// A positive c moves the function right, with no sign change; c = 2 reaches shiftWav as
		// 2.0.
		double shift = c.doubleValue();
		
		return waveletCalculator.shiftWav(F, shift);

	}

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Shift a wavelet function to the right by a given time period.";
	}

}
