package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * An error handler which throws the exception it encounters.
 *
 */
public class DefaultErrorHandler implements ErrorHandler
{

	public void error(ParseException e) throws ParseException
	{
		// The exception is rethrown unchanged, so every reported error propagates out of this
		// handler.
		throw e;
	}

}
