/*
 * Shows each added panel as a tab titled by the panel's text, and finds a component's text by
 * going through the tab panel's id and then the component's id.
 */
package jkr.guibuilder.lib.panel;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import jkr.guibuilder.iLib.panel.IPanelKR09;
import jkr.guibuilder.iLib.panel.ITabpaneKR09;

public class TabpaneKR09 extends ContainerKR09 implements ITabpaneKR09 {
	
	public TabpaneKR09() {
		content = new JTabbedPane();
	}
	
	@Override
	public String getText(String panelId, String compId) {
		// The map holds only what addTab put there, so the entries are panels.
		IPanelKR09 comp = (IPanelKR09)idToCompMap.get(panelId);
		return comp == null ? null : comp.getText(compId);
	}
	
	@Override
	public void addTab(IPanelKR09 panel) {
		children.add(panel);
		if (!panel.getId().equals(""))
			idToCompMap.put(panel.getId(), panel);
		JComponent comp = panel.getContent();
		((JTabbedPane)content).addTab(panel.getText(true), comp);
		content.revalidate();
		content.repaint();
	}
}
