/*
 * Declares setting dialog buttons for fields, one with a dialog name, or several from arrays of
 * fields and names.
 */
package jkr.guibuilder.iLib.dialog;

import jkr.aspects.browse.IFieldGettable;

public interface IDialogTablePanelKR08 {

	public void setDialogButton(IFieldGettable field, String dialogName);

	public void setDialogButtonPanel(IFieldGettable[] fields, String[] dialogNames);
}
