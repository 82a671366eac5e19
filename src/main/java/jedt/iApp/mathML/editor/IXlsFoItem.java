package jedt.iApp.mathML.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setPropertyChangeSupport</code>,
 * and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.editor.XlsFoItem
 *   
 */
public interface IXlsFoItem extends IAbstractApplicationItem, PropertyChangeListener {
	
	/**
	 * Add a PropertyChangeSupport object to this object
	 * @param psSet set of PropertyChangeSupport object
	 */
	public void setPropertyChangeSupport(Set<PropertyChangeSupport> psSet);
	
}
