package jedt.iApp.html.viewer;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setHelpSetFilePath</code> option,
 * and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.html.viewer.ViewHtmlItem
 *   
 */
public interface IViewHtmlItem extends IAbstractApplicationItem {
	/**
	 * Set HelpSet file path (HTML contents and TOC file)
	 * @param filePath help set file path (ex) sample.hs
	 */
	public void setHelpSetFilePath(String filePath);

}
