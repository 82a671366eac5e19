package jedt.iApp.pdf.viewer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import jedt.iAction.pdf.viewer.IDisplayPageAction;
import com.sun.pdfview.PDFFile;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setDisplayPageAction</code>, <code>setPdfFile</code>,
 * and so on, and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.pdf.viewer.DisplayPdfItem
 *   
 */
public interface IDisplayPdfItem extends IAbstractApplicationItem, PropertyChangeListener {
	/**
	 * Set a concrete <code>DisplayPageAction</code> object.
	 * @param displayPageAction a concrete <code>DisplayPageAction</code> object
	 */
	public void setDisplayPageAction(IDisplayPageAction displayPageAction);
	
	/**
	 * Add a PropertyChangeSupport object to this object
	 * @param psSet set of PropertyChangeSupport object
	 */
	public void setPropertyChangeSupport(Set<PropertyChangeSupport> psSet);
	
	/**
	 * Set a <code>PDFFile</code> object.
	 * @param pdFile a <code>PDFFile</code> object.
	 */
	public void setPdfFile(PDFFile pdFile);
}
