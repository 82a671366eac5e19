package jedt.iAction.mathML.editor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for actions which translates XlsFo document into 
 * AWT java swing components.
 * 
 *
 */
public interface IXlsFo2AwtAction {

	/**
	 * Set XslFo input stream.
	 * 
	 * @param xslFOInputStream - XslFo input stream.
	 */
	public void setXlsFoInputStream(InputStream xslFOInputStream);
	
	/**
	 * Set XAwt output stream.
	 * 
	 * @param awtOutputStream - XAwt output stream.
	 */
	public void setAwtOutputStream(OutputStream awtOutputStream);

	/**
	 * Reset output byte array.
	 */
	public void reset();
	
	/**
	 * Convert XslFo to AWT InputStream.
	 */
	public void convertXlsFo2Awt();	
	
	/**
	 * Get AWT output stream.
	 * 
	 * @return AWT output stream.
	 */
	public OutputStream getAwtOutputStream();
}
