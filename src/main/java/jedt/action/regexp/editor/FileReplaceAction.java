/*
 * Runs search-and-replace through the file editor. On each run, any pattern attribute present on
 * the item overrides the value given by the matching setter. The editor finds the matching line
 * indices and rewrites those lines, and the item shows a status naming the destination file.
 * searchComplete is cleared at the start and set only after the message, so a run that throws
 * leaves it false.
 */
package jedt.action.regexp.editor;

import java.awt.event.ActionEvent;
import java.util.List;

import jedt.iAction.regexp.editor.IFileReplaceAction;
import jedt.iAction.regexp.editor.IFileSearchAction;
import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * In the lines matching the item's "searchPattern", replaces "replacePattern" with "withPattern"
 * and writes the whole file to the editor's destination file.
 */
public class FileReplaceAction implements IFileReplaceAction {

	private IFileEditorItem appItem;
	private IFileEditor fileEditor;
	private String searchPattern;
	private String replacePattern;
	private String withPattern;
	private boolean searchComplete;
	private String replaceStatus = "";

	@Override
	public void setApplicationItem(IFileEditorItem appItem) {
		this.appItem = appItem;
	}

	@Override
	public void setFileEditor(IFileEditor fileEditor) {
		this.fileEditor = fileEditor;
	}

	@Override
	public void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern;
	}

	@Override
	public void setReplacePattern(String replacePattern) {
		this.replacePattern = replacePattern;
	}

	@Override
	public void setWithPattern(String withPattern) {
		this.withPattern = withPattern;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		searchComplete = false;
		// The search pattern key comes from the search action's interface, so one item attribute
		// drives both search and replace.
		String pattern = appItem.getAttribute(IFileSearchAction.keySearchPattern);
		if (pattern != null)
			searchPattern = pattern;
		pattern = appItem.getAttribute(keyReplacePattern);
		if (pattern != null)
			replacePattern = pattern;
		pattern = appItem.getAttribute(keyWithPattern);
		if (pattern != null)
			withPattern = pattern;
		// Matches are found first and passed to the rewrite, so the status count is the number of
		// matched lines, e.g. 3 matches give "3 lines changed, written to " plus the destination
		// path.
		List<Integer> lines = fileEditor.getMatchedLineIndexList(searchPattern);
		fileEditor.replaceMatchedLines(lines, searchPattern, replacePattern, withPattern);
		replaceStatus = lines.size() + " lines changed, written to " + fileEditor.getDestFilePath();
		appItem.setMessage(replaceStatus, true);
		searchComplete = true;
	}

	@Override
	public boolean searchComplete() {
		return searchComplete;
	}

	@Override
	public String getReplaceStatus() {
		return replaceStatus;
	}
}
