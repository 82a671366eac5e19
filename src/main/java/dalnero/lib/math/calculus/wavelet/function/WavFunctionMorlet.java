package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Morlet</p>
 * <p>Description: Morlet wavelet</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionMorlet extends WavFunction {

	//Attributes------------------------------------------------------------------------------------

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Get function name 
	 * @return String: function name
	 * */
	@Override
	public String getWavFunctionName() {
		return WavFunctionName.MORLET.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// Cosine with angular frequency 5 under a Gaussian envelope; value(0) = 1, and the
		// argument x is not bounded.
		return Math.cos(5.*x) * Math.exp(- x * x / 2);
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
