package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: Cos</p>
 * <p>Description: Cos function in [0,1], 0 outside</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionCos extends WavFunction {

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
		return WavFunctionName.COS.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		// One full cosine period over [0,1]; the ends are included, so value(0) = value(1) = 1 and
		// the jump to 0 happens just outside.
		return x >= 0 && x <= 1. ? Math.cos(2*Math.PI*x) : 0.; 
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {}

	@Override
	public Object getParameter(String name) {
		// Same answer as the base class, so this override changes nothing.
		return name.equals("xdim")? 1 : null;
	}
	
}
