package jedt.iApp.mathML.editor;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.editor.AwtPreviewItem
 *   
 */
public interface IAwtPreviewItem extends IAbstractApplicationItem {
	
}
