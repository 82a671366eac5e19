/*
 * Options panel: a parameter form without its save-parameters button, plus a JEditor with
 * plain-text token marking that fills the logPanel component. Other items read its settings
 * through getAttribute, such as the base folder, the input and output folders, and the output
 * extension.
 */
package jedt.app.xml.editor;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.datalink.app.input.ParametersItem;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

public class OptionsItem extends ParametersItem {
	
	private JEditor logEditor;
	
	public OptionsItem() {
		super(null);
		logEditor = new JEditor();
	}
	
	@Override
	public void setApplicationItem() {
		
		super.setApplicationItem();
		parameterPanel.remove(bSaveParams);
		JPanel logPanel = (JPanel) getComponent("component[@id='logPanel']");
		
		//set log Panel
		TextTokenMarker txMarker = new TextTokenMarker();
		logEditor.setTokenMarker(txMarker);
		// Weights of 100 with BOTH fill let the editor take all spare space in logPanel, inside a
		// 5-pixel margin.
		logPanel.add(logEditor, 
				new GridBagConstraints(0, 0, 1, 1, 100, 100, 
						GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
						new Insets(5, 5, 5, 5), 0, 0));
	}
	
}
