package jedt.iApp.pdf.tools;

import jedt.iAction.pdf.tools.ICopyPagesAction;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setCopyPagesAction</code>, <code>setPdfFolderPath</code>,
 * and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.pdf.tools.CopyPagesItem
 *   
 */
public interface ICopyPagesItem extends IAbstractApplicationItem {
	/**
	 * Set a concrete <code>CopyPagesAction</code> object.
	 * @param copyPagesAction a concrete <code>CopyPagesAction</code> object for copying file's pages.
	 */
	public void setCopyPagesAction(ICopyPagesAction copyPagesAction);
	
	/**
	 * Set a PDF folder path, where source and destination files are located.
	 * @param pdfFolderPath a PDF folder path, where source and destination files are located.
	 */
	public void setPdfFolderPath(String pdfFolderPath);
}
