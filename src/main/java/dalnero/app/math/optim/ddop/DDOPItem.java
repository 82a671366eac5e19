package dalnero.app.math.optim.ddop;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;

/**
 * Shows the tabs of the discrete dynamic optimisation methods (DDOPFrame) as an application
 * item, so the explorer can open them.
 */
public class DDOPItem extends AbstractApplicationItem {

	JPanel panel;

	@Override
	public void setApplicationItem() {
		// Each call builds a new DDOPFrame, and getPanel returns null until the first call.
		panel = new JPanel(new BorderLayout());
		panel.add(new DDOPFrame().getTabPane(), BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
}
