/*
 * Real-valued function of a Double argument that also reports a wavelet function name.
 */
package dalnero.iLib.math.calculus.wavelet.function;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * Interface for Waveform
 *
 */
public interface IWavFunction extends IFunctionX<Double, Double> {

	public String getWavFunctionName();
	
}
