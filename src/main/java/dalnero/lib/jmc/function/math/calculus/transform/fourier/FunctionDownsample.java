/*
 * Implements DOWNSAMPLE by handing a real signal to a FourierTransform and returning the reduced
 * samples in the same container type the caller passed. A List input gives a List back, while any
 * other input is read as an IVectorDbl and answered with a fresh VectorDbl.
 */
package dalnero.lib.jmc.function.math.calculus.transform.fourier;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculus.wavelet.fourier.FourierTransform;

public class FunctionDownsample extends Function
{

	/**
	 * Created once per function object and reused on every call.
	 */
	private IFourierTransform		fourierTransform;

	public FunctionDownsample()
	{
		super();
		fourierTransform = new FourierTransform();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException
	{

		Object x = args.get( 0 );

		// An argument that is neither a List nor an IVectorDbl fails here with ClassCastException,
		// and the elements of a List are not checked to be Double.
		List<Double> data = ( x instanceof List ) ? ( List<Double> ) x : ( ( IVectorDbl ) x ).getVectorDbl();

		// With one argument the factor is 1; a second argument must be a Number and is truncated,
		// so 2.7 becomes 2.
		int k = ( args.size() == 1 ) ? 1 : ( ( Number ) args.get( 1 ) ).intValue();

		List<Double> _data = fourierTransform.downsampleSignalR( data, k );

		if ( x instanceof List )
		{
			return _data;
		}

		IVectorDbl v = new VectorDbl();
		v.setVectorDbl( _data );
		return v;

	}

	@Override
	public String getUsage()
	{
		return "List<Double> DOWNSAMPLE(List<Double> xt, int k);";
	}

	@Override
	public String getDescription()
	{
		return "Downsample the audio signal (remove every second sample point from the input data)";
	}
}
