package dalnero.lib.math.calculus.wavelet.fourier.algorithm;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Class CooleyTukeyFFT.
 */
public class CooleyTukeyFFT extends AlgorithmFFT {

	/**
	 * Instantiates a new cooley tukey FFT.
	 */
	public CooleyTukeyFFT() {
		// Flagged as FFT so callers pad input to a power of two.
		super();
		this.isFFT = true;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#setNormalization(int)
	 */
	@Override
	public void setNormalization(int normalization) {
		// no normalization required
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#runFourierTransform(java.util.List, java.util.List)
	 */
	@Override
	public List<ICz> runFourierTransform(List<ICz> zt, List<ICz> wList) {
		// Returns an empty list for any input, so results built from it are empty maps.
		List<ICz> yt = new ArrayList<ICz>();
		return yt;
	}
	
}
