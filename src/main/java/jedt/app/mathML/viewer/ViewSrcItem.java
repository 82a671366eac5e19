/*
 * Shows file source in a scrollable editor pane that the view-file action writes into. The pane
 * exists from construction, so setViewFileAction can hand it over before or after
 * setApplicationItem builds the panel.
 */
package jedt.app.mathML.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jedt.iAction.mathML.viewer.IViewFileAction;
import jedt.iApp.mathML.viewer.IViewSrcItem;

import jkr.core.app.AbstractApplicationItem;

public class ViewSrcItem extends AbstractApplicationItem implements IViewSrcItem {

	private IViewFileAction viewFileAction;
	
	JPanel viewSrcPanel;
	JEditorPane srcPane=new JEditorPane();
	
	@Override
	public void setViewFileAction(IViewFileAction viewFileAction) {
		this.viewFileAction=viewFileAction;
		// The action receives this exact pane, so whatever it loads appears in this panel.
		this.viewFileAction.setSrcPane(srcPane);
	}

	@Override
	public void setApplicationItem() {
	
		viewSrcPanel=new JPanel(new GridBagLayout());
		
		viewSrcPanel.add(new JScrollPane(srcPane),new GridBagConstraints(0,0,1,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));

	}
	@Override
	public JPanel getPanel() {
		return viewSrcPanel;
	}

}
