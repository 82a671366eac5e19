package dalnero.iLib.math.calculus.wavelet.fourier.algorithm;

import java.util.List;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Interface for algorithms to provide Fast Fourier Transform (FFT)
 *
 */
public interface IAlgorithmFFT {

	/**
	 * Codes for setNormalization.
	 */
	public static final int STANDARD = 0;
	public static final int UNITARY = 1;
	
	/**
	 * Algorithm codes. They reuse the values 0 and 1 from the normalization codes, so an int's
	 * meaning depends on where it is passed.
	 */
	public static final int DIRECT = 0;
	public static final int COOLEY_TURKEY = 1;
	public static final int APACHE_MATH_3FFT = 2;
	
	/*
	 * Setters
	 */
	public void setC(IC<ICz> c1);
	
	/**
	 * Check if algorithm is FFT-based faster than DFT
	 * @return boolean
	 */
	public boolean isFFT();
	
	/*
	 * Handlers
	 */
	public void setNormalization(int norm1);
	/**
	 * Takes two complex lists and returns the transformed complex values as a list.
	 */
	public List<ICz> runFourierTransform(List<ICz> list1, List<ICz> list2);
		
}
