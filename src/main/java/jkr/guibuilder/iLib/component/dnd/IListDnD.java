/*
 * Adds list behaviour to a keyed drag-and-drop component: a delimiter, a visible row count,
 * element removal and reordering, and key listing.
 */
package jkr.guibuilder.iLib.component.dnd;

import java.util.List;

public interface IListDnD extends ICustomComponentDnD{

	public void setDelimiter(String delimiter);
	
	public void setVisibleRowCount(final int nRows);
	
	public void removeDataElement();
	
	public void moveElementUp();
	
	public void moveElementDown();

	public List<String> getListKeys();
	
}
