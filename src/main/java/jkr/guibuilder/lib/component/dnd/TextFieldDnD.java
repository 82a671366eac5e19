/*
 * A single-line text field version of the drag-and-drop component, where the displayed text is the
 * key of the current entry and the one a drag exports.
 */
package jkr.guibuilder.lib.component.dnd;

import javax.swing.DropMode;
import javax.swing.JTextField;

import jkr.guibuilder.iLib.component.dnd.ITextFieldDnD;

/**
 * Text Field
 *
 */
public class TextFieldDnD extends CustomComponentDnD implements ITextFieldDnD {
	
	/**
	 * Public constructor 
	 */
	public TextFieldDnD() {
		this.component = new JTextField("");
	}
	
	@Override
	public void addDataElement(String key, Object value) {
		super.addDataElement(key, value);
		// A drop replaces the field's text with the dropped key.
		this.setText(key);
	}
	
	@Override
	public void setText(String text) {
		((JTextField)this.component).setText(text);
	}
	
	@Override
	public String getText() {
		return ((JTextField)this.component).getText();
	}
	
	@Override
	public String getSelectedDataKey() {
		return this.getText();
	}
	
	@Override
	public void setDefaultTransferHandler() {
		((JTextField)this.component).setDropMode(DropMode.INSERT);
		this.component.setTransferHandler(new DefaultTransferHandler());
		((JTextField)this.component).setDragEnabled(true);
	}

	@Override
	public Object getUserObject() {
		// Looks up the trimmed text, so typed text with no matching key gives null.
		String key = ((JTextField)this.component).getText().trim();
		return this.dataMap.get(key);
	}
}
