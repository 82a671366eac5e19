package jedt.iAction.mathML.editor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for actions used for parsing XlsFo document, 
 * transforming it and creating PDF document.
 * 
 *
 */
public interface IXlsFo2PdfAction {

	/**
	 * Set XslFo input stream.
	 * 
	 * @param xslFOInputStream - XslFo input stream.
	 */
	public void setXlsFoInputStream(InputStream xslFOInputStream);
	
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
	 * Convert XslFo to PDF InputStream.
	 */
	public void convertXlsFo2Pdf();	
	
	/**
	 * Get PDF output stream.
	 * 
	 * @return PDF output stream.
	 */
	public OutputStream getPdfOutputStream();
}
