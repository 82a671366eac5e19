package jkr.graphics.webLib.mxgraph.util.svg;

/**
 * An error found while parsing an svg attribute value, with its line and column.
 */
public class ParseException extends RuntimeException
{

	protected int lineNumber, columnNumber;

	/**
	 * This is unchecked, so parse methods need not declare it. Line and column locate the error
	 * within the parsed value.
	 */
	public ParseException(String message, int line, int column)
	{
		super(message);
		lineNumber = line;
		columnNumber = column;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public int getColumnNumber()
	{
		return columnNumber;
	}

}
