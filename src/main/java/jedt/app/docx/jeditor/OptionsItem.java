/*
 * Options panel whose inherited parameters supply the report and template folder paths read by
 * GeneratorItem and GeneratorToolBar, plus a text editor placed in the panel named logPanel.
 */
package jedt.app.docx.jeditor;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import jkr.datalink.app.input.ParametersItem;

import org.jeditor.gui.JEditor;
import org.jeditor.scripts.TextTokenMarker;

/**
 * Application item: Options
 * Holds the report options and a log editor
 */

public class OptionsItem extends ParametersItem {

	private JEditor logEditor = new JEditor();

	public OptionsItem() {
		super(null);
	}
	
	public void setApplicationItem() {
		super.setApplicationItem();
    	parameterPanel.remove(bSaveParams);
    	
    	JPanel logPanel = (JPanel)this.getComponent("component[@id='logPanel']");
    	// The plain-text token marker is set before the editor is added, which then fills logPanel
    	// with a 5-pixel margin on each side.
    	logEditor.setTokenMarker(new TextTokenMarker());
    	logPanel.add(logEditor,new GridBagConstraints(0, 0, 1, 1, 100, 100, GridBagConstraints.CENTER,
    			GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));
	}

}
