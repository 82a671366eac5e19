package jedt.iAction.regexp.editor;

import java.awt.event.ActionListener;

import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * Interface for replace file action mapping.
 * 
 *
 */
public interface IFileReplaceAction extends ActionListener {
	
	/** Key pattern for key replace pattern*/
	public static final String keyReplacePattern = "replacePattern";
	
	/** Key pattern for key replace with pattern*/
	public static final String keyWithPattern = "withPattern";
	
	/**
	 * Set application item.
	 * 
	 * @param appItem - file editor item.
	 */
	public void setApplicationItem(IFileEditorItem appItem);
	
	/**
	 * Set file editor.
	 * 
	 * @param fileEditor - file editor.
	 */
	public void setFileEditor(IFileEditor fileEditor);
	
	/**
	 * Set search pattern.
	 * 
	 * @param searchPattern - search pattern.
	 */
	public void setSearchPattern(String searchPattern);
	
	/**
	 * Set replace pattern.
	 * 
	 * @param replacePattern - replace pattern.
	 */
	public void setReplacePattern(String replacePattern);
	
	
	/**
	 * Set replace with pattern.
	 * 
	 * @param withPattern - with pattern.
	 */
	public void setWithPattern(String withPattern);
	
	/**
	 * True it is requested to search whole replace file,
	 * otherwise false.
	 * 
	 * @return true it is requested to search whole replace file,
	 * otherwise false.
	 */
	public boolean searchComplete();

	/**
	 * Get information from search status string which is received after 
	 * pattern replace.
	 * 
	 * @return information from search status string which is received after 
	 * pattern replace.
	 */
	public String getReplaceStatus();
}
