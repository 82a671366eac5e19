/*
 * Implements FFT by feeding a real or complex input vector through a FourierTransform and wrapping
 * the frequency-keyed complex result in an OutputFFT. The constructor wires one shared IC instance
 * into both the default ApacheMath3FFT algorithm and the transform. Before each run, evaluate can
 * swap in another algorithm and set its normalization. The fields are protected so that the
 * spectrogram subclass reuses the same wiring.
 */
package dalnero.lib.jmc.function.math.calculus.transform.fourier;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;
import dalnero.lib.jmc.objects.math.calculus.transform.OutputFFT;
import dalnero.lib.math.calculus.space.complex.C;
import dalnero.lib.math.calculus.wavelet.fourier.FourierTransform;
import dalnero.lib.math.calculus.wavelet.fourier.algorithm.AlgorithmFFT;
import dalnero.lib.math.calculus.wavelet.fourier.algorithm.ApacheMath3FFT;

/**
 * The Class Fourier transformation.
 */
public class FunctionFFT extends Function
{

	protected IFourierTransform	fourierTransform;
	/**
	 * Shared by the transform and whichever algorithm is current, so each new algorithm must
	 * receive it through setC.
	 */
	protected IC<ICz>			C;
	protected IAlgorithmFFT		fftAlgorithm;

	public FunctionFFT()
	{
		super();
		C = new C();
		fftAlgorithm = new ApacheMath3FFT();
		fftAlgorithm.setC( C );
		fourierTransform = new FourierTransform();
		fourierTransform.setC( C );
		fourierTransform.setAlgorithm( fftAlgorithm );
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException
	{

		Object x = args.get( 0 );

		// set algorithm parameters
		if ( args.size() >= 2 )
		{
			int fftType = ( (Number) args.get( 1 ) ).intValue();
			// The new algorithm replaces the field, so it stays in effect for later calls on this
			// instance, even if those calls pass fewer arguments.
			fftAlgorithm = AlgorithmFFT.newInstance( fftType );
			fftAlgorithm.setC( C );
			fourierTransform.setAlgorithm( fftAlgorithm );
		}

		if ( args.size() >= 3 )
		{
			int normalization = ( (Number) args.get( 2 ) ).intValue();
			// This runs after any algorithm swap above, so the normalization lands on the
			// algorithm actually attached to the transform.
			fftAlgorithm.setNormalization( normalization );
		}

		Map<Double, ICz> yt = null;

		// The real check runs first, so an object implementing both vector types is transformed as
		// a real signal.
		if ( x instanceof IVectorDbl )
		{
			List<Double> xt = ( (IVectorDbl) x ).getVectorDbl();

			fourierTransform.setSignalR( xt );
			fourierTransform.runFourierTransform();
			yt = fourierTransform.getFourierTransform();

			return new OutputFFT( yt );
		}

		if ( x instanceof IZVector )
		{
			List<ICz> xt = ( (IZVector) x ).getVectorComplex();

			fourierTransform.setSignalC( xt );
			fourierTransform.runFourierTransform();
			yt = fourierTransform.getFourierTransform();

			return new OutputFFT( yt );
		}

		// Inputs of any other type produce null rather than an error.
		return null;

	}

	@Override
	public String getUsage()
	{
		return "Map<Double, ICz> FFT(List<ICz> xt);";
	}

	@Override
	public String getDescription()
	{
		return "Return fast fourier transformation of a given sequence of complex numbers;";
	}
}
