package jkr.guibuilder.iLib.xml;

/**
 * This class deos nothing but throw the exceptions. 
 */
public class XPathParserException 
extends Exception
{
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Exception message
	 */
	private String message;
	
	/**
	 * This method creates the exception with a message. 
	 * @param a_message Message caused by the exception. 
	 */
	public XPathParserException(String a_message)
	{
		// Store message string
		this.message = a_message;		
	}
	
	/**
	 * Get the exception message. 
	 */
	@Override
	public String getMessage()
	{
		// Return message data.
		return this.message;
	}
}
