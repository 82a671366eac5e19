/*
 * Applies screening to FFT output. A single IScreenFT screens the data directly, while a List of
 * screens is handed to the static ScreenFT.screenSample. The transform may be one Map<Double, ICz>
 * or a List of such maps, and the returned value keeps that same shape.
 */
package dalnero.lib.jmc.function.math.calculus.transform.fourier.screen;

import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT;
import dalnero.lib.math.calculus.wavelet.fourier.screen.ScreenFT;

/**
 * The function to perform a sequence of screenings to the resuts of the FFT transformation
 */
@SuppressWarnings("unchecked")
public class FunctionScreenFT extends Function
{

	@Override
	public Object evaluate() throws EvalException
	{

		Object transform = args.get( 0 );
		Object screen = args.get( 1 );

		if ( screen instanceof IScreenFT )
		{

			// The casts are unchecked, so key, value and element types are not verified here and a
			// mismatch surfaces only inside the screening code.
			if ( transform instanceof Map )
			{
				Map<Double, ICz> _transform = ( (IScreenFT) screen ).screenSample( (Map<Double, ICz>) transform );
				return _transform;
			}

			if ( transform instanceof List )
			{
				List<Map<Double, ICz>> _transform = ( (IScreenFT) screen ).screenSample( (List<Map<Double, ICz>>) transform );
				return _transform;
			}
		}
		else if ( screen instanceof List )
		{

			if ( transform instanceof Map )
			{
				// Each element of the screen list is assumed to be an IScreenFT, since the cast
				// does not check this.
				Map<Double, ICz> _transform = ScreenFT.screenSample( (Map<Double, ICz>) transform, (List<IScreenFT>) screen );
				return _transform;
			}

			if ( transform instanceof List )
			{
				List<Map<Double, ICz>> _transform = ScreenFT.screenSample( (List<Map<Double, ICz>>) transform, (List<IScreenFT>) screen );
				return _transform;
			}
		}

		// Any other combination, such as a screen of another type or a transform that is neither a
		// Map nor a List, returns null.
		return null;
	}

	@Override
	public String getUsage()
	{
		return "Map<Double, ICz> SCREENFT(Map<Double, ICz> transform);";
	}

	@Override
	public String getDescription()
	{
		return "Perform a sequence of screenings to the resuts of the FFT transformation.";
	}
}
