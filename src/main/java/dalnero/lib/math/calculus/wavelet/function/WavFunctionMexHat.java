package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Mexican Hat</p>
 * <p>Description: Mexican Hat wavelet</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionMexHat extends WavFunction {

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
		return WavFunctionName.MEXHAT.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// At x = 0 this gives 2/(sqrt(3)*pi^0.25), the peak; it crosses zero at x = ±1 and is
		// never cut off outside an interval.
		return 2./ (Math.sqrt(3.) * Math.pow(Math.PI, 0.25)) * (1 - x * x) * Math.exp(- x * x / 2);
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
