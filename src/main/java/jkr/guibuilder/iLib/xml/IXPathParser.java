package jkr.guibuilder.iLib.xml;

/**
 * This interface parses XPath-like strings. 
 *
 */
public interface IXPathParser {
	
	/**
	 * This method parses the input XPath string and create an object. 
	 * @param a_xPathString
	 * @return
	 * @throws XPathParserException
	 */
	public IXPath parse(final String a_xPathString) throws XPathParserException;
}
