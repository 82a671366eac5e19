package jedt.iAction.mathML.editor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for action translating MathML InputStream to XSL OutputStream.
 * 
 *
 */
public interface IMathML2XlsFoAction {
	
	/**
	 * Set MathML input stream.
	 * 
	 * @param texInputStream - MathML input stream.
	 */
	public void setMathMLInputStream(InputStream texInputStream);
	
	/**
	 * Set XSL output stream.
	 * 
	 * @param texInputStream - XSL output stream.
	 */
	public void setXlsFoOutputStream(OutputStream texInputStream);

	/**
	 * Reset output byte array.
	 */
	public void reset();
	
	/**
	 * Convert MathML InputStream to XSL OutputStream.
	 */
	public void convertMathML2XlsFo();
	
	/**
	 * Get XSL output stream.
	 * 
	 * @return XSL output stream.
	 */
	public OutputStream getXlsFoOutputStream();
}
