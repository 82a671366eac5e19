package dalnero.iLib.math.calculus.wavelet.function.transform;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * Transformation function for the wavelet method
 *
 */
public interface IWavTransform extends IFunctionX<IWavFunction, IWavFunction> {

}
