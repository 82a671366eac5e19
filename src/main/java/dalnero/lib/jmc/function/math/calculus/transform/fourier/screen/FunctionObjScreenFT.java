/*
 * Builds a screening object for FFT results. The first argument names the screen kind,
 * ScreenFT.newInstance creates the screen, and an optional name and value pair configures it
 * before it is wrapped in an OutputScreenFT.
 */
package dalnero.lib.jmc.function.math.calculus.transform.fourier.screen;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculus.wavelet.fourier.screen.IScreenFT;
import dalnero.iLib.math.calculus.wavelet.fourier.screen.ScreenName;
import dalnero.lib.jmc.objects.math.calculus.transform.OutputScreenFT;
import dalnero.lib.math.calculus.wavelet.fourier.screen.ScreenFT;

/**
 * Function to create an object that screens the results of FFT transformation
 * 
 */
public class FunctionObjScreenFT extends Function
{

	@Override
	public Object evaluate() throws EvalException
	{

		String _screenName = (String) args.get( 0 );
		// A non-String first argument fails here with ClassCastException.
		ScreenName screenName = ScreenName.getScreenName( _screenName );

		IScreenFT screen = ScreenFT.newInstance( screenName );

		// A parameter is set only when there are exactly three arguments; with two, or with four
		// or more, the extra arguments are ignored.
		if ( args.size() == 3 )
		{
			String paramName = (String) args.get( 1 );
			Object param = args.get( 2 );
			screen.setScreenParameter( paramName, param );
		}

		OutputScreenFT objScreen = new OutputScreenFT();
		objScreen.addScreenFT( screen );

		return objScreen;
	}

	@Override
	public String getUsage()
	{
		return "OBJSCREENFT(String type, String param_name, Object params);";
	}

	@Override
	public String getDescription()
	{
		return "Return new object that screes the results of the FFT transformation";
	}
}
