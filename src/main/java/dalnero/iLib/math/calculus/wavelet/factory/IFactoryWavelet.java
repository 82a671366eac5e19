/*
 * Produces a single IWavFunction from a map whose keys are IWavFunction and whose values are
 * Double.
 */
package dalnero.iLib.math.calculus.wavelet.factory;

import java.util.Map;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * Factory for wavelet functions
 *
 */
public interface IFactoryWavelet {

	public IWavFunction getWaveletLinsum(Map<IWavFunction, Double> map1);
	
}
