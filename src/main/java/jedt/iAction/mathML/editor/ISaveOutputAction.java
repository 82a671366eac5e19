package jedt.iAction.mathML.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.InputStream;

/**
 * Interface for saving data from InputStream onto OutputStream.
 * 
 *
 */
public interface ISaveOutputAction extends PropertyChangeListener {
	
	/**
	 * Set property change support.
	 * 
	 * @param propertyChangeSupport - property change support.
	 */
	public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport);
	
	/**
	 * Set output folder path.
	 * 
	 * @param folderPath - output folder path.
	 */
	public void setOutFolderPath(String folderPath);
	
	/**
	 * Set TeX InputStream to save.
	 * 
	 * @param texInputStream - TeX InputStream to save.
	 */
	public void setTexInputStream(InputStream texInputStream);
	
	/**
	 * Set file output name.
	 * 
 	 * @param outFileName - output file name.
	 */
	public void setOutFileName(String outFileName);
	
	/**
	 * Set save options for which output must be saved.
	 * 
	 * @param permanent - if true, permanent file with typed out name must be saved.
	 * @param tex - if true, tex file must be saved.
	 * @param mathWS - if true, mathWS file must be saved.
	 * @param mathML - if true, mathML file must be saved.
	 */
	public void setSaveOptions(boolean permanent, boolean tex, boolean mathWS, boolean mathML);
	
	/**
	 * Save output stream to file.
	 */
	public void saveOutput();
}
