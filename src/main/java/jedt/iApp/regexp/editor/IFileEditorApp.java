/*
 * Declares the setters an application uses to receive a file editor, its read, search and replace
 * actions and a source file path, plus a getter that returns the editor.
 */
package jedt.iApp.regexp.editor;

import jedt.iAction.regexp.editor.IFileReadAction;
import jedt.iAction.regexp.editor.IFileReplaceAction;
import jedt.iAction.regexp.editor.IFileSearchAction;
import jedt.iLib.file.IFileEditor;

import jkr.core.iApp.IAbstractApplication;

public interface IFileEditorApp extends IAbstractApplication {
	public void setFileEditor(IFileEditor fileEditor);
	public void setFileReadAction(IFileReadAction fileReadAction);
	public void setFileSearchAction(IFileSearchAction fileSearchAction);
	public void setFileReplaceAction(IFileReplaceAction fileReplaceAction);
	
	public void setSrcFilePath(String srcFilePath);
	public IFileEditor getFileEditor();
}
