package jedt.iAction.docx;

import java.io.File;
import java.io.IOException;

import jkr.datalink.iAction.file.edit.IEditFile;

import org.jeditor.gui.JEditor;

/**
 * Action for file editing.
 * 
 *
 */
public interface IEditDocxFileAction {
	
	/**
	 * Set docx file which components needs to bee edited.
	 * 
	 * @param docxFile - docx file which components needs to bee edited.
	 */
	public void setDocxFile(File docxFile);
	
	/**
	 * Set xmlEditor.
	 * 
	 * @param xmlEditor - xmlEditor.
	 */
	public void setXmlEditor(JEditor xmlEditor);
	
	/**
	 * Set file editing action.
	 * 
	 * @param editFileAction - file editing action.
	 */
	public void setEditFileAction(IEditFile editFileAction);
	
	/**
	 * Set action for zip/packing of extracted components into docx file.
	 * 
	 * @param zipDocxFileAction - action for zip/packing of extracted components into docx file.
	 */
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction);
	
	/**
	 * Set action for clearing xml file symbol tags.
	 * 
	 * @param wrapXmlFileAction - action for clearing xml file symbol tags.
	 */
	public void setWrapXmlFileAction(IWrapXmlFileAction wrapXmlFileAction);
	
	/**
	 * Set max number of symbols within one line.
	 * 
	 * @param maxLineNumSymbols - max number of symbols within one line.
	 */
	public void setMaxLineNumSymbols(int maxLineNumSymbols);
	
	/**
	 * Get action for file editing.
	 * 
	 * @return action for file editing.
	 */
	public IEditFile getEditFileAction();
	
	/**
	 * Load file into editor.
	 * 
	 * @param fileName - file path.
	 */
	public void loadFile(String fileName);
	
	/**
	 * Save document, which has being created from source editor.
	 * 
	 * @return true save was successful, otherwise false.
	 */
	public boolean saveFile();
	
	/**
	 * Wrap source code with symbol tags.
	 */
	public void wrapFile();
	
	/**
	 * Highlight selected text.
	 * 
	 * @param tag - highlight tag.
	 * @param bookMarkID - bookmark id.
	 * @param searchTarget - search target text.
	 */
	public void highlightText(int tag, int bookMarkID, String searchTarget);
	
	/**
	 * Get absolute position at the file from line number and symbol postion.
	 * 
	 * @param lineNum - line number.
	 * @param symbolPos - symbol postion.
	 * @return absolute position at the file from line number and symbol postion.
	 * @throws IOException - signals that an I/O exception has occurred.
	 */
	public int getPositionInFile(int lineNum, int symbolPos)  throws IOException;

}
