/*
 * Checked exception carrying a plain message, returned by getMessage, for XML parse failures.
 */
package jedt.w3.lib.util;

public class XmlDOMParserException extends Throwable {
	private static final long serialVersionUID = 1L;
	String message ="";
	
	public XmlDOMParserException(String e){
		this.message = e;
	}
	
	@Override
	public String getMessage() {
		return message;
	}
	
}
