package jedt.iAction.regexp.editor;

import java.awt.event.ActionListener;
import java.util.List;

import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * JEdt file search action binding interface.
 * 
 *
 */
public interface IFileSearchAction extends ActionListener {
	
	/** Key pattern for key search pattern*/
	public static final String keySearchPattern = "searchPattern";
	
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
	 * True it is requested to search whole file, otherwise false.
	 * 
	 * @return true it is requested to search whole file, otherwise false.
	 */
	public boolean searchComplete();

	/**
	 * Get found indexes.
	 * 
	 * @return found indexes.
	 */
	public List<Integer> getMatchedLinesIndexList();
	
	/**
	 * Get information from search status string which is received after 
	 * pattern search.
	 * 
	 * @return information from search status string which is received after 
	 * pattern search.
	 */
	public String getSearchStatus();
}
