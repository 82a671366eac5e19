package dalnero.lib.math.calculus.wavelet.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: WavFunctionF</p>
 * <p>Description: wavelet function designed from other functions</p>
 * 
 * @see WavFunction
 *
 */
public class WavFunctionF extends WavFunction {

	//Attributes------------------------------------------------------------------------------------
	// field: user-defined wavelet function
	private IFunctionX<Double, Double> F;

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------
	/**
	 * Initialize
	 * @param F (IFunctionX<Double, Double>): user-defined wavelet function
	 * */
	public WavFunctionF(IFunctionX<Double, Double> F) {
		super();
		// The function is held by reference, so parameter changes made through setParameter reach
		// the shared object.
		this.F = F;
	}

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Get function name 
	 * @return String: function name
	 * */	
	@Override
	public String getWavFunctionName() {
		return WavFunctionName.F.getLabel();
	}
	
	/**
	 * Obtain function value
	 * @param x (Double): argument
	 * @return Double: function value
	 * */
	@Override
	public Double value(Double x) {
		return this.F.value(x);
	}

	@Override
	public void setParameter(String name, Object value) throws ClassCastException {
		// Parameters are passed straight to the wrapped function, which decides which names it
		// accepts and may throw ClassCastException.
		this.F.setParameter(name, value);
	}

}
