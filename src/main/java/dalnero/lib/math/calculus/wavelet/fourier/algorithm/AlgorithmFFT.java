package dalnero.lib.math.calculus.wavelet.fourier.algorithm;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;

/**
 * The Class AlgorithmFFT.
 */
public abstract class AlgorithmFFT implements IAlgorithmFFT {

	/** The C. */
	protected IC<ICz> C;
	
	/** The is FFT. */
	protected boolean isFFT;
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#setC(dalnero.iLib.math.calculus.space.complex.IC)
	 */
	@Override
	public void setC(IC<ICz> C) {
		this.C = C;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#isFFT()
	 */
	@Override
	public boolean isFFT() {
		return this.isFFT;
	}
	
	/**
	 * New instance.
	 *
	 * @param type the type
	 * @return the i algorithm FFT
	 */
	public static IAlgorithmFFT newInstance(int type) {
		// 0 direct DFT, 1 Cooley-Tukey (commons-math3's radix-2 FFT), 2 Apache Commons Math; any
		// other value returns null.
		switch(type) {
		case 0:
			return new DirectDFT();
		case 1:
			return new ApacheMath3FFT();
		case 2:
			return new ApacheMath3FFT();
		default:
			return null;
		}
	}

}
