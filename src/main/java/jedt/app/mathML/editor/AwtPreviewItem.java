package jedt.app.mathML.editor;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

import jedt.iApp.mathML.editor.IAwtPreviewItem;

import jkr.core.app.AbstractApplicationItem;

/**
 * Application item containing an AWT preview panel.
 *
 */
public class AwtPreviewItem extends AbstractApplicationItem implements IAwtPreviewItem {

	JPanel awtPanel;

	/**
	 * Creates the preview panel with a GridBagLayout manager.
	 * @see
	 * jkr.core.app.AbstractApplicationItem#setApplicationItem()
	 */
	@Override
	public void setApplicationItem() {

		// Called before getPanel; until then the panel is null.
		this.awtPanel = new JPanel(new GridBagLayout());
	}

	/**
	 * Return the AWT panel component.
	 * @return JPanel
	 * @see jedt.iApp.mathML.editor.IAwtPreviewItem#getPanel()
	 */
	public JPanel getPanel() {
		return this.awtPanel;
	}
}
