package jedt.iAction.mathML.editor;

import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for action which converts TeX document to PDF.
 * 
 *
 */
public interface ITex2PdfAction {
	
	/**
	 * Set path to source folder with *.pdf and *.awt files.
	 * 
	 * @param folderPath - path to source folder with *.pdf and *.awt files.
	 */
	public void setFolderPath(String folderPath);
	
	/**
	 * Set TeX input stream.
	 * 
	 * @param texInputStream - TeX input stream.
	 */
	public void setTexInputStream(InputStream texInputStream);
	
	/**
	 * Set PDF output stream.
	 * 
	 * @param pdfOutputStream - PDF output stream.
	 */
	public void setPdfOutputStream(OutputStream pdfOutputStream);
	
	/**
	 * Set build PDF output request.
	 * 
	 * @param buildPdfOutput - true if PDF output must be build, otherwise false.
	 */
	public void setBuildPdfOutput(boolean buildPdfOutput);
	
	/**
	 * Set build AWT output request.
	 * 
	 * @param buildAwtOutput - true if AWT output must be build, otherwise false.
	 */
	public void setBuildAwtOutput(boolean buildAwtOutput);
	
	/**
	 * Add property change listener.
	 * 
	 * @param listener - property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Reset output byte array.
	 */
	public void reset();
	
	/**
	 * Convert TeX InputStream to PDF OutputStream.
	 */
	public void convertTex2Pdf();
	
	/**
	 * Get PDF output stream.
	 * 
	 * @return PDF output stream.
	 */
	public OutputStream getPdfOutputStream();
	
	/**
	 * True, if any exception has been thrown during TeX-to-PDF conversion,
	 * otherwise false.
	 * 
	 * @return true, if any exception has been thrown during TeX-to-PDF conversion,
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
