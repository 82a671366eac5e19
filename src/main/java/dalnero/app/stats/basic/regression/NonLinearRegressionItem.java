/*
 * Supplies the kernel regression action to the shared regression panel and adds a window-size
 * scroll bar after Run. Statistics are read from the "output" table. The base answers each kernel
 * name with "1" for the selected entry and "0" for the rest, so "/component[@id='Bartlett']/"
 * gives "1" only while Bartlett is selected.
 */
package dalnero.app.stats.basic.regression;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollBar;

import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.basic.regression.IRunNonLinearRegressionAction;
import dalnero.iApp.stats.basic.regression.INonLinearRegressionItem;

/**
 * Kernel (nonparametric) regression of y on x of the input item, with the kernel chosen in a
 * choice box.
 */
public class NonLinearRegressionItem extends RegressionItem implements INonLinearRegressionItem {

	private IRunNonLinearRegressionAction runNonLinearRegressionAction;

	/** the window size, between the action's smallest and largest, that the action follows */
	JScrollBar winSizeScroll = new JScrollBar(JScrollBar.HORIZONTAL, 1, 1, 1, 102);

	public NonLinearRegressionItem() {
		// Set in the constructor so the box exists when the base setApplicationItem checks it and
		// adds the kernel label and box.
		choiceBox = new JComboBox<String>(new String[] {"Gaussian", "Rectangular", "Bartlett", "Epanechnikov"});
	}

	@Override
	public void setRunNonLinearRegressionAction(IRunNonLinearRegressionAction action) {
		this.runNonLinearRegressionAction = action;
		this.runNonLinearRegressionAction.setApplicationItem(this);
		this.runNonLinearRegressionAction.set();
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		// Added after the base has placed Run. With value 1, extent 1 and bounds 1 to 102, the bar
		// can reach 1 to 101.
		topPanel.add(winSizeScroll);
	}

	@Override
	public JComponent getComponent(String key) {
		// Only this exact key string returns the scroll bar; every other key goes to the base.
		return "/component[@id='winSizeScroll']/".equals(key) ? winSizeScroll : super.getComponent(key);
	}

	@Override
	protected ActionListener getRunAction() { return runNonLinearRegressionAction; }
	@Override
	protected IDrawLineAction getXYAction() { return runNonLinearRegressionAction.getXYAction(); }
	@Override
	protected IDrawLineAction getResidualsAction() { return runNonLinearRegressionAction.getResidualsAction(); }
	@Override
	protected String getStatsTableName() { return "output"; }
}
