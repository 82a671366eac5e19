/*
 * Fourier transform contract. The caller supplies a complex algebra, a real or complex signal,
 * complex frequencies and an IAlgorithmFFT. It then runs either the plain transform or a
 * spectrogram. The results are read back as Double-to-ICz maps, and downsampling helpers work on
 * real or complex lists.
 */
package dalnero.iLib.math.calculus.wavelet.fourier;

import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;

/**
 * Interface for Fourier transform
 *
 */
public interface IFourierTransform {

	public void setC(IC<ICz> c1);
	public void setSignalR(List<Double> list1);
	public void setSignalC(List<ICz> list1);
	public void setFrequenciesC(List<ICz> list1);
	
	/*
	 * Calculation methods
	 */
	public void setAlgorithm(IAlgorithmFFT algoFFT1);
	public void runFourierTransform();
	public void runSpectrogram(int w);
	
	/*
	 * Down-sampling
	 */
	public List<Double> downsampleSignalR(List<Double> list1);
	public List<Double> downsampleSignalR(List<Double> list1, int d2);
	public List<ICz> downsampleSignalC(List<ICz> list1);
	public List<ICz> downsampleSignalC(List<ICz> list1, int d2);
	
	/*
	 * Getters
	 */
	public Map<Double, ICz> getFourierTransform();
	public List<List<ICz>> getSpectrogramInput();
	/**
	 * Each spectrogram output entry has the same Double-to-ICz shape as the single
	 * getFourierTransform result.
	 */
	public List<Map<Double, ICz>> getSpectrogramOutput();
	
}
