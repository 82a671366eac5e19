/*
 * Builds the price panel. A Plot button fires the price action over a graph taken from the
 * drawable, and a combo box records which value to show. The action, when set, receives this item
 * so it can read the choice through getValueSelected. setMyDrawable2D and setPlotPriceAction must
 * run before setApplicationItem, which reads both. getPanel depends on setApplicationItem having
 * run.
 */
package torralia.finance.HW.Derivatives2003.app.ch01;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPriceItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class PriceItem extends AbstractApplicationItem implements IPriceItem
{
	// swing data elements
	private MyDrawable2D myDrawable2D;
	private IPlotPriceAction plotDerivativePriceAction;
	/**
	 * The combo box offers only these entries. valueSelected starts at the same entry, so
	 * getValueSelected has an answer before any selection is made.
	 */
	private String[] values = { "derivative price" };
	private String valueSelected = "derivative price";

	// swing GUI elements
	JPanel derivativePricePanel;
	JPanel output_panel;
	JPanel graphPanel;
	JButton bPlot;
	JLabel lTimeParam1;
	JComboBox boxValues;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
		// The canvas is sized to 350 by 200 as soon as the drawable is set.
		this.myDrawable2D.setCanvasSize(350, 200);
	}

	@Override
	public void setPlotPriceAction(IPlotPriceAction plotDerivativePriceAction)
	{
		this.plotDerivativePriceAction = plotDerivativePriceAction;
		// The action keeps this item so it can ask for the selected value when Plot is pressed.
		this.plotDerivativePriceAction.setApplicationItem(this);
	}

	public void setApplicationItem()
	{
		derivativePricePanel = new JPanel(new BorderLayout());
		output_panel = new JPanel(new GridBagLayout());
		// The graph panel, not the outer panel, draws the inherited background after the normal
		// painting.
		graphPanel = new JPanel(new GridBagLayout())
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		// With opacity off, the panel's own background fill is skipped, so what shows behind the
		// graph comes from drawBackground.
		graphPanel.setOpaque(false);
		// Inside the graph panel, the drawable's panel is on row 1 and takes all the extra space,
		// with the Plot button above it on row 0.
		graphPanel.add(this.myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		bPlot = new JButton("Plot");
		lTimeParam1 = new JLabel("Parameters");
		bPlot.addActionListener(plotDerivativePriceAction);
		graphPanel.add(bPlot, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));

		boxValues = new JComboBox(values);
		boxValues.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The choice is stored on every selection event. getValueSelected returns whatever
				// was stored last.
				valueSelected = (String) boxValues.getSelectedItem();
			}
		});
		// In the outer grid, the graph panel takes row 0 across both columns, and the label and
		// combo box share row 1.
		output_panel.add(lTimeParam1, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));
		output_panel.add(boxValues, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		output_panel.add(graphPanel, new GridBagConstraints(0, 0, 2, 1, 100, 100, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		this.derivativePricePanel.add(output_panel, BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel()
	{
		return this.derivativePricePanel;
	}

	@Override
	public String getValueSelected()
	{
		return valueSelected;
	}
}
