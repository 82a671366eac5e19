package jedt.iAction.mathML.editor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Action for converting TeX ByteArrayOutputStream to MathML ByteArrayOutputStream.
 * 
 *
 */
public interface ITex2MathMLAction {
	
	/**
	 * Set path to source folder with *.tex and *.mathml files.
	 * @param folderPath - path to source folder with xsl file.
	 */
	public void setFolderPath(String folderPath);
	
	/**
	 * Set TeX input stream.
	 * 
	 * @param texInputStream - TeX input stream.
	 */
	public void setTexInputStream(InputStream texInputStream);
	
	/**
	 * Set MathML output stream.
	 * 
	 * @param mathMLOutputStream - MathML output stream.
	 */
	public void setMathMLOutputStream(OutputStream mathMLOutputStream);
	
	/**
	 * Reset MathML output stream.
	 */
	public void reset();
	
	/**
	 * Convert TeX ByteArrayOutputStream to MathML ByteArrayOutputStream.
	 */
	public void convertTex2MathML();

	/**
	 * Get MathML output stream.
	 * 
	 * @return MathML output stream.
	 */
	public OutputStream getMathMLOutputStream();
}
