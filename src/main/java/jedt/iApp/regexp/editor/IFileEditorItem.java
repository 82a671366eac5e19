/*
 * Declares an item that stores a list of selected row indexes, returns it, and accepts text.
 */
package jedt.iApp.regexp.editor;

import java.util.List;

import jkr.core.iApp.IAbstractApplicationItem;

public interface IFileEditorItem extends IAbstractApplicationItem {
	public void setSelectedRowIndexList(List<Integer> selectedRowIndexList);
	public List<Integer> getSelectedRowIndexList();
	public void setText(String text);
	
}
