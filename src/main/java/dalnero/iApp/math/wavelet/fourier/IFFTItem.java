/*
 * Application item for Fourier transforms, given a table container, the transform, two FFT
 * algorithms and a plot action through setters.
 */
package dalnero.iApp.math.wavelet.fourier;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.math.wavelet.fourier.IPlotFFTAction;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;

public interface IFFTItem extends IAbstractApplicationItem {

	void setTableContainer(ITableContainer tableContainer);
	void setFourierTransform(IFourierTransform fourierTransform);
	/**
	 * The direct and Cooley-Tukey setters share one parameter type, so the caller decides which
	 * implementation fills each slot.
	 */
	void setDirectAlgorithm(IAlgorithmFFT directAlgorithm);
	void setCooleyTukeyAlgorithm(IAlgorithmFFT cooleyTukeyAlgorithm);
	void setPlotFFTAction(IPlotFFTAction plotFFTAction);

}
