package jedt.iAction.mathML.editor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for action which converts to MathML document to PDF.
 * 
 *
 */
public interface IMathML2PdfAction {
	
	/**
	 * Set MathML input stream.
	 * 
	 * @param mathmlInputStream - MathML input stream.
	 */
	public void setMathMLInputStream(InputStream mathmlInputStream);
	
	/**
	 * Set PDF output stream.
	 * 
	 * @param pdfOutputStream - PDF output stream.
	 */
	public void setPdfOutputStream(OutputStream pdfOutputStream);

	/**
	 * Reset output byte array.
	 */
	public void reset();
	
	/**
	 * Convert MathML InputStream to PDF OutputStream.
	 */
	public void convertMathML2Pdf();
	
	/**
	 * Get PDF output stream.
	 * 
	 * @return PDF output stream.
	 */
	public OutputStream getPdfOutputStream();
	
	/**
	 * True, if any exception has been thrown during MathML-to-PDF conversion,
	 * otherwise false.
	 * 
	 * @return true, if any exception has been thrown during MathML-to-PDF conversion,
	 * otherwise false.
	 */
	public boolean isExceptionThrown();
	
	/**
	 * Get exception message.
	 * 
	 * @return exception message.
	 */
	public String getExceptionMessage();
}
