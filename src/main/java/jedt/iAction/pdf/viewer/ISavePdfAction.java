package jedt.iAction.pdf.viewer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.OutputStream;

/**
 * Action for saving data from PDF view onto OutputStream. There may be no data 
 * read into PDF view or current view can be netted out.
 * 
 *
 */
public interface ISavePdfAction extends PropertyChangeListener {
	
	/**
	 * Set property change support.
	 * 
	 * @param pcs - property change support.
	 */
	public void setPropertyChangeSupport(PropertyChangeSupport pcs);
	
	/**
	 * Set output PDF stream to save.
	 * 
	 * @param pdfOutputStream - output PDF stream to save.
	 */
	public void setPdfOutputStream(OutputStream pdfOutputStream);
	
	/**
	 * Set folder path to save file.
	 * 
	 * @param outFolderPath - folder path to save file.
	 */
	public void setOutFolderPath(String outFolderPath);
	
	/**
 	 * Set file output name.
 	 * 
 	 * @param outFileName - output file name.
	 */
	public void setOutFileName(String outFileName);
	
	/**
	 * Save pdf file from output stream.
	 */
	public void saveOutput();
}
