/*
 * Declares a dialog input panel that takes an IPanelBuilderKR09 and adds dialogs, each as a
 * component under an id with a ContextInputLabel.
 */
package jkr.guibuilder.iLib.dialog;

import javax.swing.JComponent;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.iLib.IAttributeHolder;
import jkr.core.iLib.IComponentHolder;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public interface IDialogInputPanelKR10 extends IAttributeHolder, IComponentHolder {

	public void setPanelBuilderKR09(IPanelBuilderKR09 builder);

	public void addDialog(String id, JComponent component, ContextInputLabel inputLabel);

}
