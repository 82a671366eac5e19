package jedt.iApp.mathML.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Set;

import jedt.iAction.mathML.editor.IMathML2PdfAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setMathML2PdfAction</code>, <code>setStatusPanel</code>,
 * and so on, and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.editor.JsMathMLItem
 *   
 */
public interface IMathMLItem extends IAbstractApplicationItem, PropertyChangeListener {
	
	/**
	 * Add a PropertyChangeSupport object to this object
	 * @param psSet set of PropertyChangeSupport object
	 */
	public void setPropertyChangeSupport(Set<PropertyChangeSupport> psSet);
	
	/**
	 * Add a MathML2PdfAction
	 * @param action a <code>IMathML2PdfAction obj</code> object
	 */
	public void setMathML2PdfAction(IMathML2PdfAction action);
	
	/**
	 * Add a <code>IStatusPanel</code> object to this object
	 * @param statusPane a <code>IStatusPanel</code> object
	 */
	public void setStatusPanel(IStatusPanel statusPane);
	
	
}
