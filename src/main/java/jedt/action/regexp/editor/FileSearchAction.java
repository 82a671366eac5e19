/*
 * On each run, takes the search pattern from the item's attribute when present, otherwise the one
 * set earlier, and asks the file editor for the matching line indices. It then pushes those
 * indices, the matched text and a count message to the item. The list and status stay readable
 * through the getters afterwards.
 */
package jedt.action.regexp.editor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jedt.iAction.regexp.editor.IFileSearchAction;
import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

/**
 * Shows the lines of the file that match the item's "searchPattern" (a regular expression) and
 * keeps their indices as the item's selected rows.
 */
public class FileSearchAction implements IFileSearchAction {

	private IFileEditorItem appItem;
	private IFileEditor fileEditor;
	private String searchPattern;
	/**
	 * Starts empty, so the getter returns a list rather than null before any search.
	 */
	private List<Integer> matchedLinesIndexList = new ArrayList<Integer>();
	private boolean searchComplete;
	private String searchStatus = "";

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
	public void actionPerformed(ActionEvent e) {
		searchComplete = false;
		String pattern = appItem.getAttribute(keySearchPattern);
		if (pattern != null)
			searchPattern = pattern;
		matchedLinesIndexList = fileEditor.getMatchedLineIndexList(searchPattern);
		appItem.setSelectedRowIndexList(matchedLinesIndexList);
		// The whole matched list is read, with its size passed as the count.
		appItem.setText(fileEditor.readSelectedLines(matchedLinesIndexList, matchedLinesIndexList.size()));
		// For example, 4 matches of abc give the message 4 lines match "abc".
		searchStatus = matchedLinesIndexList.size() + " lines match \"" + searchPattern + "\"";
		appItem.setMessage(searchStatus, true);
		searchComplete = true;
	}

	@Override
	public boolean searchComplete() {
		return searchComplete;
	}

	@Override
	public List<Integer> getMatchedLinesIndexList() {
		return matchedLinesIndexList;
	}

	@Override
	public String getSearchStatus() {
		return searchStatus;
	}
}
