package jedt.iAction.regexp.editor;

import java.awt.event.ActionListener;

import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * Interface for reading file action mapping.
 * 
 *
 */
public interface IFileReadAction extends ActionListener {
	
	/** Key pattern for first line number*/
	public static final String keyFirstLine = "firstLine";
	
	/** Key pattern for number of lines to read*/
	public static final String keyNumLines = "numLines";
	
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
	 * Read files from first line number to line number plus numLines.
	 * 
	 * @param firstLineNum - first line number.
	 * @param numOfLines - number of lines to read from first line number.
	 * @return string with read lines.
	 */
	public String readLines(int firstLineNum, int numOfLines);
}
