package dalnero.lib.math.calculus.wavelet.fourier.algorithm;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Class DirectDFT.
 */
public class DirectDFT extends AlgorithmFFT {

	/**
	 * Instantiates a new direct DFT.
	 */
	public DirectDFT() {
		super();
		// Not an FFT, so FourierTransform passes the signal without padding.
		this.isFFT = false;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#setNormalization(int)
	 */
	@Override
	public void setNormalization(int normalization) {
		// no normalization
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#runFourierTransform(java.util.List, java.util.List)
	 */
	@Override
	public List<ICz> runFourierTransform(List<ICz> zt, List<ICz> wList) {
		int T = zt.size();
		List<ICz> yt = new ArrayList<ICz>();
		// no sample, no transform
		if (T == 0) {
			return yt;
		}
		// signal in inverse order
		List<ICz> ztinv = new ArrayList<ICz>();
		for (ICz zi : zt) {
			// Reversed order lets Horner's scheme below evaluate sum z_t * w^t in one pass.
			ztinv.add(0, zi);
		}
		// frequencies
		if (wList == null) {
			wList = new ArrayList<ICz>();
			for (int k=0; k<T; k++) {
				ICz wk = this.C.newInstance();
				wk.setZ(1d, -2d*Math.PI*k/(double)T);
				wList.add(wk);
			}
		}
		// Fourier transform
		int n = zt.size();
		for (ICz wk : wList) {
			ICz z = this.C.newInstance();
			for (ICz zi : ztinv) {
				z = this.C.<ICz>add(zi, this.C.<ICz>multiply(z, wk));
			}
			// Each coefficient is divided by n/2, e.g. n=8 divides by 4.
			yt.add(this.C.<ICz>divide(z, n/2d));
		}
		return yt;
	}

}
