package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * Errors found during parse are reported to the handler given to setErrorHandler.
 */
public interface Parser
{

	/**
	 * Sets the error handler for this parser.
	 * @param handler
	 */
	void setErrorHandler(ErrorHandler handler);

	/**
	 * Parses the given input.
	 * @param value
	 * @throws ParseException
	 */
	void parse(String value) throws ParseException;

}
