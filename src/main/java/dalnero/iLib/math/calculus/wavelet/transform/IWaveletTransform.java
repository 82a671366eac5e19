/*
 * Takes a wavelet plus lists of shift and scale values, and computes an L2 distance between a
 * Double-to-Double function and a wavelet from two further Double arguments and an int.
 */
package dalnero.iLib.math.calculus.wavelet.transform;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * Interface to calculate a wavelet transform
 *
 */
public interface IWaveletTransform {

	public void setWavelet(IWavFunction f1);
	public void setShiftList(List<Double> list1);
	public void setScaleList(List<Double> list1);
	
	public double distanceL2(IFunctionX<Double, Double> f1, IWavFunction f2, Double a3, Double b4, int n5);
	
}
