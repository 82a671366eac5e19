/*
 * Declares a holder that adds components as tabs to a tabbed pane and reports a tab count.
 */
package jkr.guibuilder.iLib.component.tabpane;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public interface ITabContainer {
	
	
	public void addTab(JPanel panel, Component c, boolean isWrapper);
	
	public JTabbedPane getTabPane();
	
	public int getTabCounter();

}
