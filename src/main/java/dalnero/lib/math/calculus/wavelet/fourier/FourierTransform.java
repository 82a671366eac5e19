package dalnero.lib.math.calculus.wavelet.fourier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;
import dalnero.lib.math.calculus.wavelet.fourier.algorithm.ApacheMath3FFT;

/**
 * The Class FourierTransform.
 */
public class FourierTransform implements IFourierTransform {
	
	/** The zt. */
	private List<ICz> zt;
	
	/** The wk. */
	private List<ICz> wk;
	
	/** The zt fourier. */
	private Map<Double, ICz> ztFourier;

	/** The zt sample. */
	private List<List<ICz>> ztSample;
	
	/** The zt sample fourier. */
	private List<Map<Double, ICz>> ztSampleFourier;
	
	/** The algorithm. */
	private IAlgorithmFFT algorithm = new ApacheMath3FFT();
	
	/** The c. */
	private IC<ICz> C;
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#setC(dalnero.iLib.math.calculus.space.complex.IC)
	 */
	@Override
	public void setC(IC<ICz> C) {
		this.C = C;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#setSignalR(java.util.List)
	 */
	@Override
	public void setSignalR(List<Double> xt) {
		this.zt = new ArrayList<ICz>();
		for (Double xi : xt) {
			ICz z = this.C.newInstance();
			z.setX(xi);
			this.zt.add(z);
		}
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#setSignalC(java.util.List)
	 */
	@Override
	public void setSignalC(List<ICz> zt) {
		this.zt = zt;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#setFrequenciesC(java.util.List)
	 */
	@Override
	public void setFrequenciesC(List<ICz> wk) {
		this.wk = wk;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#setAlgorithm(dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT)
	 */
	@Override
	public void setAlgorithm(IAlgorithmFFT algorithm) {
		this.algorithm = algorithm;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#runFourierTransform()
	 */
	@Override
	public void runFourierTransform() {
		this.algorithm.setC(this.C);
		// The caller's list is passed unchanged to non-FFT algorithms; FFT algorithms get a padded
		// copy.
		List<ICz> _zt = this.zt;
		if (this.algorithm.isFFT()) {
			// for certain algorithms, the length must be 2^n
			_zt = adjustSignal(zt); 
		}
		List<ICz> _ztTransformed = this.algorithm.runFourierTransform(_zt, this.wk);
		// Frequency keys are scaled by the original length over the padded length, so padding does
		// not shift them.
		ztFourier = adjustFourierTransform(_ztTransformed, this.zt.size(), _zt.size());
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#runSpectrogram(int)
	 */
	@Override
	public void runSpectrogram(int m) {
		// Windows are non-overlapping blocks of m samples; a trailing remainder shorter than m is
		// dropped, e.g. n=10, m=4 gives windows at 0 and 4 only.
		this.algorithm.setC(this.C);
		this.ztSample = new ArrayList<List<ICz>>();
		this.ztSampleFourier = new ArrayList<Map<Double, ICz>>();
		int n = this.zt.size();
		for (int i=0; i<=n-m; i=i+m) {
			List<ICz> zti = new ArrayList<ICz>();
			for (ICz zij : this.zt.subList(i, i+m)) {
				zti.add(zij);
			}
			// Each window is padded regardless of isFFT, unlike runFourierTransform.
			List<ICz> _zti = adjustSignal(zti);
			List<ICz> _ztiTr = this.algorithm.runFourierTransform(_zti, this.wk);
			Map<Double, ICz> ztiTr = this.adjustFourierTransform(_ztiTr, zti.size(), _zti.size());
			this.ztSample.add(zti);
			this.ztSampleFourier.add(ztiTr);
		}
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#downsampleSignalR(java.util.List)
	 */
	@Override
	public List<Double> downsampleSignalR(List<Double> xt) {
		List<Double> _xt = new ArrayList<Double>();
		// Keeps indices 0, 2, 4, ...; a list of 5 gives 3 elements, an empty list gives an empty
		// list.
		boolean isEven = true;
		for (Double xi : xt) {
			if (isEven) { _xt.add(xi); }
			isEven = !isEven;
		}
		return _xt;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#downsampleSignalR(java.util.List, int)
	 */
	@Override
	public List<Double> downsampleSignalR(List<Double> xt, int k) {
		// Applies halving k times, so length shrinks to about n/2^k; k <= 0 returns the input list
		// itself.
		List<Double> _xt = xt;
		for (int i=0; i<k; i++) {
			_xt = downsampleSignalR(_xt);
		}
		return _xt;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#downsampleSignalC(java.util.List)
	 */
	@Override
	public List<ICz> downsampleSignalC(List<ICz> zt) {
		List<ICz> _zt = new ArrayList<ICz>();
		boolean isEven = true;
		for (ICz xi : zt) {
			if (isEven) { _zt.add(xi); }
			isEven = !isEven;
		}
		return _zt;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#downsampleSignalC(java.util.List, int)
	 */
	@Override
	public List<ICz> downsampleSignalC(List<ICz> zt, int k) {
		// Same repeated halving as the real version; k <= 0 returns the input list itself.
		List<ICz> _zt = zt;
		for (int i=0; i<k; i++) {
			_zt = downsampleSignalC(_zt);
		}
		return _zt;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#getFourierTransform()
	 */
	@Override
	public Map<Double, ICz> getFourierTransform() {
		return this.ztFourier;
	}

	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#getSpectrogramInput()
	 */
	@Override
	public List<List<ICz>> getSpectrogramInput() {
		return this.ztSample;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform#getSpectrogramOutput()
	 */
	@Override
	public List<Map<Double, ICz>> getSpectrogramOutput() {
		return this.ztSampleFourier;
	}

	/**
	 * Adjust signal.
	 *
	 * @param zt the zt
	 * @return the list
	 */
	private List<ICz> adjustSignal(List<ICz> zt) {
		List<ICz> _zt = new ArrayList<ICz>();
		for (ICz zi : zt) {
			_zt.add(zi);
		}
		int n = zt.size();
		// Floor of log2(n); e.g. n=5 gives 2, so _n=4 and n2=8. Floating rounding can make an
		// exact power land one below, which the n > _n test then doubles back to n.
		int l2n = (int)(Math.log(n)/Math.log(2));
		int _n = (int)Math.pow(2, l2n);
		// n_new = smallest power of 2 >= n
		int n2 = (n > _n ? 2*_n : _n);
		// if previous power of 2 != n, then fill list with 0's
		if (n2 > n) {
			for (int i=n; i<n2; i++) {
				// Padding uses C's zero, so setC must have been called first.
				_zt.add(this.C.getZero());
			}
			return _zt;
		}
		// otherwise keep the same list
		else {
			return _zt;
		}
	}
	
	/**
	 * Adjust fourier transform.
	 *
	 * @param zt the zt
	 * @param n the n
	 * @param n2 the n 2
	 * @return the map
	 */
	private Map<Double, ICz> adjustFourierTransform(List<ICz> zt, int n, int n2) {
		Map<Double, ICz> _zt = new LinkedHashMap<Double,ICz>();
		int i = 0;
		for (ICz zi : zt) {
			// Key for index i is i*n/n2; e.g. n=5, n2=8 gives 0, 0.625, 1.25, ... Equal keys would
			// overwrite earlier entries.
			double fk = (i*n + 0d)/((double)n2+0d);
			_zt.put(fk, zi);
			i++;
		}
		return _zt;
	}
}
