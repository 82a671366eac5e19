/*
 * A container component that exposes its Swing JPanel, with setPanel, resetPanel and a label-keyed
 * getText.
 */
package jkr.guibuilder.iLib.panel;

import javax.swing.JPanel;

public interface IPanelKR09 extends IContainerKR09{
	
	public JPanel getPanel();
	public void setPanel(final JPanel panel);
	public void resetPanel();
	public String getText(final String label);
}
