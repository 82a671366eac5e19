/*
 * Base class for wavelet functions: subclasses supply the name and the values, while this class
 * builds a new concrete function for a given WavFunctionName and answers the "xdim" parameter with
 * 1.
 */
package dalnero.lib.math.calculus.wavelet.function;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.iLib.math.calculus.wavelet.function.WavFunctionName;

/**
 * <p>Title: WavFunction</p>
 * <p>Description: base class for wavelet functions</p>
 * 
 * @see IWavFunction
 *
 */
public abstract class WavFunction implements IWavFunction{

	//Attributes------------------------------------------------------------------------------------

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Get function name 
	 * @return String: function name
	 * */
	@Override
	public abstract String getWavFunctionName();
	
	/**
	 * Each call returns a fresh instance, so no state is shared between callers; F falls to the
	 * default and yields null, since WavFunctionF needs a function argument.
	 */
	public static IWavFunction newInstance(WavFunctionName name){
		// A null name makes the switch throw NullPointerException.
		switch(name){
	
		case HAAR:
			return new WavFunctionHaar();
		case MEXHAT:
			return new WavFunctionMexHat();
		case MORLET:
			return new WavFunctionMorlet();
		case NOISE:
			return new WavFunctionNoise();
		case SHANNON:
			return new WavFunctionShannon();
		case SIN:
			return new WavFunctionSin();
		case COS:
			return new WavFunctionCos();
		default: return null;
		}
	}

	@Override
	public Object getParameter(String name) {
		// Any other name gives null; a null name throws NullPointerException.
		return name.equals("xdim")? 1 : null;
	}
	
}
