/*
 * Adapts commons-math3's FastFourierTransformer to lists of ICz values. It copies the input into a
 * Complex array, runs a forward transform, and rebuilds ICz results through the inherited C. The
 * frequency list argument is not used. The input length must be a power of two, which
 * commons-math3 enforces.
 */
package dalnero.lib.math.calculus.wavelet.fourier.algorithm;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

/**
 * The Class ApacheMath3FFT.
 */
public class ApacheMath3FFT extends AlgorithmFFT {
	
	/** The fast fourier transformer. */
	private FastFourierTransformer fastFourierTransformer;
	
	/**
	 * Instantiates a new apache math 3 FFT.
	 */
	public ApacheMath3FFT() {
		super();
		// Marks this algorithm as an FFT, so callers zero-pad the signal to a power-of-two length
		// first.
		this.isFFT = true;
		// 0 : standard
		// 1 : unitary
		this.fastFourierTransformer = new FastFourierTransformer(DftNormalization.UNITARY);
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#setNormalization(int)
	 */
	@Override
	public void setNormalization(int normalization) {
		// 0 : standard
		// 1 : unitary
		switch(normalization) {
		// STANDARD leaves the forward transform unscaled, while UNITARY scales by 1/sqrt(n). For
		// four ones, bin 0 is 4 under STANDARD and 2 under UNITARY.
		case 0:
			this.fastFourierTransformer = new FastFourierTransformer(DftNormalization.STANDARD);
			break;
		case 1:
			this.fastFourierTransformer = new FastFourierTransformer(DftNormalization.UNITARY);
			break;
		// Unknown codes keep the current transformer unchanged.
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT#runFourierTransform(java.util.List, java.util.List)
	 */
	@Override
	public List<ICz> runFourierTransform(List<ICz> xt, List<ICz> wList) {
		int n = xt.size();
		Complex[] _xt = new Complex[n];
		int i = 0;
		for (ICz xi : xt) {
			_xt[i] = new Complex(xi.getX(),xi.getY());
			i++;
		}
		for (i=n; i<n; i++) {
			_xt[i] = new Complex(0.0d,0.0d);
		}
		// commons-math3 throws if the length is not a power of two. The output has the same length
		// as the input.
		Complex[] _yt = this.fastFourierTransformer.transform(_xt, TransformType.FORWARD);
		List<ICz> yt = new ArrayList<ICz>();
		for (i=0; i<_yt.length; i++) {
			// Requires setC to have been called, since C is otherwise unset.
			ICz z = this.C.newInstance();
			z.setX(_yt[i].getReal());
			z.setY(_yt[i].getImaginary());
			yt.add(z);
		}
		return yt;
	}
	
}
