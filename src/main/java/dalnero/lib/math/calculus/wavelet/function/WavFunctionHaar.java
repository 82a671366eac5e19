package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Haar</p>
 * <p>Description: Haar wavelet with value 1.0 in [0, 0.5), 
 * -1.0 in [0.5, 1], and 0. otherwise</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionHaar extends WavFunction {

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
		return WavFunctionName.HAAR.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// The left half includes 0.5 nowhere, so value(0.5) = -1; both 0 and 1 are inside the
		// support.
		if(x >= 0. && x < 0.5) return 1.;
		else if(x >=0.5 && x <= 1.) return -1.;
		else return 0.;
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

}
