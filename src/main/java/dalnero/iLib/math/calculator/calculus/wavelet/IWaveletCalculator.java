package dalnero.iLib.math.calculator.calculus.wavelet;

import java.util.Map;

import dalnero.iLib.math.calculus.wavelet.function.IWavFunction;

/**
 * Builds new wavelet functions from existing ones through arithmetic, translation, scaling and
 * periodization.
 */
public interface IWaveletCalculator {

	/**
	 * Adds a wavelet to a number n such as result(x) = g(x)+n
	 * 
	 * @param g
	 * @param n
	 * @return
	 */
	abstract public IWavFunction sumWavNum(IWavFunction g, double n);

	/**
	 * Multiplies a wavelet to a number n such as result(x) = g(x)*n
	 * 
	 * @param g
	 * @param n
	 * @return
	 */
	abstract public IWavFunction timesWavNum(IWavFunction g, double n);

	/**
	 * Shifts a wavelet such as result(x)=g(x-d)
	 * 
	 * @param g
	 * @param d
	 * @return
	 */
	abstract public IWavFunction shiftWav(IWavFunction g, double d);

	/**
	 * Scaled a wavelet such as result(x)=g(x/a)
	 * 
	 * @param g
	 * @param a
	 * @return
	 */
	abstract public IWavFunction scaleWav(IWavFunction g, double a);

	/**
	 * Linear combination of wavelets g: result(x)=sum (a_i*g_i(x))
	 * 
	 * @param weightWavelet
	 * @return
	 */
	abstract public IWavFunction linsumWav(Map<IWavFunction, Double> weightWavelet);
	
	/**
	 * Constructs a periodic wavelet using a wavelet function as a generating pulse.
	 * The initial wavelet needs to be previously translated so support starts at zero and ends at width:<br>
	 * result(x) = sum period*(g(x-k*period)),<br>
	 * where k ranges from start to end 
	 * 
	 * @param g
	 * @param period
	 * @param start start index of increasing wavelet translation
	 * @param end end index of increasing wavelet translation
	 * @return
	 */
	abstract public IWavFunction periodicWav(IWavFunction g, double period, double start, double end);

}
