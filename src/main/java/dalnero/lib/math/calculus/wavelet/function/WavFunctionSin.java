package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Sin</p>
 * <p>Description: Sin function in [0,1], 0 outside</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionSin extends WavFunction {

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
		return WavFunctionName.SIN.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// One full sine period over [0,1]; value(0) = value(1) = 0, so the cut-off outside is
		// continuous.
		return x >= 0 && x <= 1. ? Math.sin(2*Math.PI*x) : 0.; 
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
