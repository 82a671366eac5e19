package jkr.parser.app.jmc;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.datalink.app.input.ParametersItem;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

/**
 * The item which provides the global options
 * for the application.
 *
 */
public class OptionsItem extends ParametersItem {

	private JEditor logEditor = new JEditor();

	public OptionsItem() {
		// Passes null to the parameters base constructor, unlike the editor item, which uses the
		// default one.
		super(null);
	}

	/**
	 * Initialization codes for the actions during the setup phase
	 * of the application item.
	 */
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();

		parameterPanel.remove(bSaveParams);

		// Get the log panel
		JPanel logPanel = (JPanel) this.getComponent("/component[@id='logPanel']");

		// The log editor uses plain-text highlighting only.
		logEditor.setTokenMarker(new TextTokenMarker());

		// Weights of 100 with BOTH fill let the log editor take all the space in its panel.
		logPanel.add(logEditor, new GridBagConstraints(
				0, 0, 1, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5),	0, 0));

	}

}
