package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * Receives parse errors; the implementation decides whether to rethrow them.
 */
public interface ErrorHandler
{

	/**
	 * @param e
	 * @throws ParseException
	 */
	void error(ParseException e) throws ParseException;

}
