package dalnero.lib.math.calculus.wavelet.function;

import java.util.Random;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Noise</p>
 * <p>Description: Noise wavelet for testing</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionNoise extends WavFunction {

	//Attributes------------------------------------------------------------------------------------
	// field: random number generator
	private Random rand;

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------
	/**
	 * Initialize
	 * */
	public WavFunctionNoise() {
		super();
		// Unseeded, so results cannot be reproduced between runs.
		this.rand = new Random();
	}

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Get function name 
	 * @return String: function name
	 * */
	@Override
	public String getWavFunctionName() {
		return WavFunctionName.NOISE.getLabel();
	}

	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// Ignores x; each call draws a fresh uniform value in [-1, 1), so repeated calls at the
		// same x differ.
		return 2 *this.rand.nextDouble() - 1;
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
