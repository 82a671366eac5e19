package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Shannon</p>
 * <p>Description: Shannon wavelet</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionShannon extends WavFunction {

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
		return WavFunctionName.SHANNON.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// At x = 0 the expression is 0/0, so the limit 1 is returned directly.
		if (x == 0.0) {
			return 1.0;
		}
		return Math.cos(3*Math.PI * x/2) * Math.sin(Math.PI * x/2) / (Math.PI * x/2);
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
