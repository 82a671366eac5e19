/*
 * Swing panel where the user picks which path to draw, then plots or clears it on a shared 2D
 * drawable. The drawable and the two actions are injected through setters, and each action gets
 * this item back. setApplicationItem then builds the panel and wires the Plot and Clear buttons to
 * those actions. getSelectedPath gives the current combo box choice to whoever asks.
 */
package torralia.finance.HW.Derivatives2003.app.ch01;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IClearGraphAction;
import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPathAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPathItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Random paths of the derivative price and/or its Delta against time to maturity; each Plot adds
 * a path, Clear removes them.
 */
public class PathItem extends AbstractApplicationItem implements IPathItem
{
	private MyDrawable2D myDrawable2D;
	private IPlotPathAction plotPathAction;
	private IClearGraphAction clearGraphAction;
	/** The plot action draws the price when the choice contains "derivative", Delta when it contains "delta". */
	private String[] paths = { "derivative price", "delta", "derivative price and delta" };

	JPanel pathPanel;
	JButton bPlot;
	JButton bClear;
	JComboBox<String> boxPaths;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
		// The canvas is set to 350 by 200 each time a drawable is given.
		this.myDrawable2D.setCanvasSize(350, 200);
	}

	@Override
	public void setPlotPathAction(IPlotPathAction plotPathAction)
	{
		this.plotPathAction = plotPathAction;
		// Hands this item back to the action, which setApplicationItem later makes the Plot
		// button's listener.
		this.plotPathAction.setApplicationItem(this);
	}

	@Override
	public void setClearGraphAction(IClearGraphAction clearGraphAction)
	{
		this.clearGraphAction = clearGraphAction;
		this.clearGraphAction.setApplicationItem(this);
	}

	/**
	 * Call this only after the drawable and both actions are set.
	 */
	@Override
	public void setApplicationItem()
	{
		// Paints the standard panel first, then the inherited background over it.
		pathPanel = new JPanel(new GridBagLayout())
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		boxPaths = new JComboBox<>(paths);
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotPathAction);
		bClear = new JButton("Clear");
		bClear.addActionListener(clearGraphAction);
		JPanel controls = new JPanel();
		controls.setOpaque(false);
		controls.add(boxPaths);
		controls.add(bPlot);
		controls.add(bClear);
		// Row 0 holds the controls at their preferred size, right-aligned. Only row 1 has weight
		// and BOTH fill, so the drawable takes all the extra space.
		pathPanel.add(controls, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pathPanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public JPanel getPanel()
	{
		return pathPanel;
	}

	@Override
	public String getSelectedPath()
	{
		// The combo box is built from paths, so the cast holds. Its first item is selected by
		// default, so this returns one of the three strings.
		return (String) boxPaths.getSelectedItem();
	}
}
