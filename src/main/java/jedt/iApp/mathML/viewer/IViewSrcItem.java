package jedt.iApp.mathML.viewer;

import jedt.iAction.mathML.viewer.IViewFileAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setViewFileAction</code>,
 * and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.viewer.ViewSrcItem
 *   
 */
public interface IViewSrcItem extends IAbstractApplicationItem {
	
	/**
	 * Set a <code>ViewFileAction</code> object for viewing MathML source.
	 * @param viewFileAction a <code>ViewFileAction</code> object for viewing MathML source.
	 */
	public void setViewFileAction(IViewFileAction viewFileAction);
}
