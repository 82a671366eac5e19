package jedt.iApp.mathML.viewer;

import jedt.iAction.mathML.viewer.IViewFileAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setViewFileAction</code>, <code>setMathmlFolderPath</code>,
 * and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.viewer.ViewImgItem
 *   
 */
public interface IViewImgItem extends IAbstractApplicationItem {
	
	/**
	 * Set <code>ViewFileAction</code> for viewing MathML (Image).
	 * @param viewFileAction <code>ViewFileAction</code> object for viewing MathML (Image).
	 */
	public void setViewFileAction(IViewFileAction viewFileAction);
	
	/**
	 * Set MathML folder path.
	 * @param mathmlFolderPath MathML folder path
	 */
	public void setMathmlFolderPath(String mathmlFolderPath);
}
