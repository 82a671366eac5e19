package jedt.iAction.xml.editor;

import jkr.datalink.iAction.file.edit.IEditFile;

import org.jeditor.gui.JEditor;

/**
 * A Parent interface for editing action object (<code>EditXmlFileAction</code>) for XML file.
 * It is used for relaying action between MITC (<code>JMathTypeController</code>) and XML editing related classes.
 * 
 * @see jedt.action.xml.editor.EditXmlFileAction
 *   
 */
public interface IEditXmlFileAction {
	/**
	 * Set <code>JEditor</code> from MITC
	 * @param editor <code>JEditor</code> object to be set. 
	 */
	public void setXmlEditor(JEditor editor);
	
	/**
	 * Set <code>IEditFile</code> instance that implements general file editing functions 
	 * such as split file, merge files, and correct file format. 
	 * @param editFileAction
	 */
	public void setEditFileAction(IEditFile editFileAction);
	
	/**
	 * Load XML file for editing.
	 * @param filePath file path of the XML file to be loaded.
	 */
	public void loadFile(String filePath);
	
	/**
	 * Save edited content in <code>JEditor</code> to the original file or different file.
	 */
	public void saveFile();
}
