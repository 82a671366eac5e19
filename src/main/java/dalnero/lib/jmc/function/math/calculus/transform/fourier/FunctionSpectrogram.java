/*
 * Implements SPECTROGRAM on top of the inherited FFT wiring, using the same shared transform,
 * algorithm and IC instance to run a partitioned transform instead of a single one. Argument
 * positions are shifted by one relative to FFT, because the partition count m is required in
 * second place. The algorithm type and the normalization are the optional third and fourth
 * arguments.
 */
package dalnero.lib.jmc.function.math.calculus.transform.fourier;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.jmc.objects.math.calculus.transform.OutputFFT;
import dalnero.lib.math.calculus.wavelet.fourier.algorithm.AlgorithmFFT;

/**
 * Spectrogram of a signal based on the Fourier transformation.
 */
public class FunctionSpectrogram extends FunctionFFT
{

	public FunctionSpectrogram()
	{
		super();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object evaluate() throws EvalException
	{

		Object x = args.get( 0 );

		// set the partition
		int m = ( (Number) args.get( 1 ) ).intValue();

		// set algorithm parameters
		if ( args.size() >= 3 )
		{
			int fftType = ( (Number) args.get( 2 ) ).intValue();
			// As in FFT, the replaced algorithm persists in the inherited field for later calls.
			fftAlgorithm = AlgorithmFFT.newInstance( fftType );
			fftAlgorithm.setC( C );
			fourierTransform.setAlgorithm( fftAlgorithm );
		}

		if ( args.size() >= 4 )
		{
			int normalization = ( (Number) args.get( 3 ) ).intValue();
			fftAlgorithm.setNormalization( normalization );
		}

		// Filled from getSpectrogramOutput after runSpectrogram, as a list of frequency-keyed
		// complex maps.
		List<Map<Double, ICz>> yt;

		if ( x instanceof IVectorDbl )
		{
			List<Double> xt = ( (IVectorDbl) x ).getVectorDbl();

			fourierTransform.setSignalR( xt );
			fourierTransform.runSpectrogram( m );
			yt = fourierTransform.getSpectrogramOutput();

			return new OutputFFT( yt );
		}

		if ( x instanceof IZVector )
		{
			List<ICz> xt = ( (IZVector) x ).getVectorComplex();

			fourierTransform.setSignalC( xt );
			fourierTransform.runSpectrogram( m );
			yt = fourierTransform.getSpectrogramOutput();

			return new OutputFFT( yt );
		}

		// Input that is neither a real nor a complex vector gives null.
		return null;

	}

	@Override
	public String getUsage()
	{
		return "List<ICz> SPECTROGRAM(List<ICz> xt, int m);";
	}

	@Override
	public String getDescription()
	{
		return "Return spectrogram of a given matrix;";
	}
}
