package dalnero.lib.math.calculus.wavelet.transform;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;
import dalnero.iLib.math.calculus.wavelet.transform.IWaveletTransform;

/**
 * <p>Title: WaveletTransform</p>
 * <p>Description: Discrete wavelet transform on L^2(R)</p>
 * 
 * @see IWaveletTransform
 *  
 * 
 */
public abstract class WaveletTransform implements IWaveletTransform {

	//Attributes------------------------------------------------------------------------------------
	// field: list of shift sampling points
	protected List<Double> shiftList;
	// field: list of scale sampling points
	protected List<Double> scaleList;
	// field: wavelet function
	protected IWavFunction wavelet;

	//Properties------------------------------------------------------------------------------------

	//Constructor-----------------------------------------------------------------------------------

	//Methods---------------------------------------------------------------------------------------
	/**
	 * Set wavelet function
	 * @param wavelet (IWavFunction): customized wavelet class
	 * */
	@Override
	public void setWavelet(IWavFunction wavelet) {
		this.wavelet = wavelet;
	}

	/**
	 * Set list of shift sampling points
	 * @param shiftList (List<Double>): list of shift sampling points
	 * */
	@Override
	public void setShiftList(List<Double> shiftList){
		this.shiftList = shiftList;
	}

	/**
	 * Set list of scale sampling points
	 * @param scaleList (List<Double>): list of scale sampling points
	 * */
	@Override
	public void setScaleList(List<Double> scaleList){
		this.scaleList = scaleList;
	}
	
	/**
	 * Distance between signal and wavelet function when shifted and 
	 * scaled, using the unconstrained L^2-norm: 
	 * $$ \|s - w_{\tau, \sigma}\|^2_2 = \int_I \Big[ \frac{s(x)}{\sqrt{\sigma}} - w(\frac{x - \tau}{\sigma}) \Big]^2 dx = \int_I \Big[ s^2(x) - 2\sqrt{\sigma} s(x) w(\frac{x - \tau}{\sigma}) + \sigma w^2(\frac{x - \tau}{\sigma}) \Big] dx$$
	 * For a discretized signal sample with sampling length $n$, the above formula yields, by u=(x-\tau)/\sigma,
	 * $$ \|s - w_{\tau, \sigma}\|^2_2 = \sigma \int_I \Big[ s(u\sigma + \tau)\sqrt{\sigma} - w(u) \Big]^2 du = \frac{1}{\sigma} \int_I \Big[ (u - \bar{u}) s(u\sigma + \tau) - \bar{s} w(u) \Big]^2 du
	 * $$
	 * Suppose that u \in [0, 1], with equal partition size, the above formula can be approximated by
	 * $$ \sqrt{\sigma} (\|s - w_{\tau, \sigma}\|_2)^{1/2} \approx \frac{1}{\sqrt{n}} \Big(\sum_{i=1}^n (\frac{i}{n}) s(\frac{i}{n}\sigma + \tau) - (\frac{1}{2} + \frac{\epsilon}{n}) \sum_{i=1}^n s(\frac{i}{n}\sigma + \tau) \sum_{i=1}^n w(\frac{i}{n}) \Big),
	 * $$
	 * where \epsilon \approx 0.0 is an small number.
	 * Note: this formula may not be correct.
	 * 
	 * @param signal (IFunctionX<Double, Double>): function signal to decompose
	 * @param wav (IWavFunction): customized wavelet function
	 * @param shift (Double): wavelet shift
	 * @param scale (Double): wavelet scale (normalized)
	 * @param n (int): sampling length, equally divided
	 * @return double: value
	 * */
	@Override
	public double distanceL2(IFunctionX<Double, Double> signal, IWavFunction wav, Double shift, Double scale, int n) {
		// The three sums start at zero and are built from the same n sample points, so n and the
		// sampling grid must not change between them.
		double ws = 0., _w = 0., _s = 0.;
		for(int i = 0; i < n; i++){
			// Points i/n for i = 0..n-1, so 0 is sampled and 1 is not; n = 4 gives 0, 0.25, 0.5,
			// 0.75.
			double xi = (i + 0.0) / n;
			double wi = wav.value(xi);
			// The signal is read at xi*scale + shift, as the formula above multiplies u by sigma.
			double si = signal.value(xi * scale + shift);
			_w += wi;
			_s += si;
			// Accumulates sum of si*xi/n, weighting the signal by position, as in the first sum of
			// the formula above.
			ws += si * xi / n;
		}
		// n must be positive, or _s/n is NaN; scale must be positive, or the square root is NaN
		// and the result is NaN.
		return (ws - _w * (_s / n)) / Math.sqrt(scale);
	}

}
