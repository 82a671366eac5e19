/*
 * Pages through a file: the item's attributes give the start and count, the file editor reads the
 * lines, and the item shows them with a status line. Both setters must be called before the first
 * event.
 */
package jedt.action.regexp.editor;

import java.awt.event.ActionEvent;

import jedt.iAction.regexp.editor.IFileReadAction;
import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * Shows the lines of the file from the item's "firstLine" on, as many as its "numLines".
 */
public class FileReadAction implements IFileReadAction {

	private IFileEditorItem appItem;
	private IFileEditor fileEditor;

	@Override
	public void setApplicationItem(IFileEditorItem appItem) {
		this.appItem = appItem;
	}

	@Override
	public void setFileEditor(IFileEditor fileEditor) {
		this.fileEditor = fileEditor;
	}

	@Override
	public String readLines(int firstLineNum, int numOfLines) {
		return fileEditor.readLines(firstLineNum, numOfLines);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both attributes must hold integer text; surrounding spaces are allowed. A missing
		// attribute or non-numeric text throws out of the handler.
		int firstLine = Integer.parseInt(((String) appItem.getAttribute(keyFirstLine)).trim());
		int numLines = Integer.parseInt(((String) appItem.getAttribute(keyNumLines)).trim());
		appItem.setText(readLines(firstLine, numLines));
		appItem.setMessage("lines " + firstLine + " to " + (firstLine + numLines - 1) + " of "
				+ fileEditor.getNumberOfLines(), true);
	}
}
