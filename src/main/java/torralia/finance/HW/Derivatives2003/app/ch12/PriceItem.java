/*
 * Swing panel with Plot and Clear buttons over a shared 2D drawable. The drawable and the two
 * actions are injected by setters, and each action gets this item back. setApplicationItem then
 * lays out the panel and wires the buttons. Clear runs the clear action and also resets the plot
 * action.
 */
package torralia.finance.HW.Derivatives2003.app.ch12;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IClearGraphAction;
import torralia.finance.HW.Derivatives2003.iActions.ch12.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch12.IPriceItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Plot of the payoff and the price of the selected derivative against the underlying price; each
 * Plot adds a pair of curves, Clear removes them.
 */
public class PriceItem extends AbstractApplicationItem implements IPriceItem
{
	private MyDrawable2D myDrawable2D;
	private IPlotPriceAction plotPriceAction;
	private IClearGraphAction clearGraphAction;

	JPanel pricePanel;
	JButton bPlot;
	JButton bClear;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;
		// The canvas is set to 350 by 250 whenever a drawable is given.
		this.myDrawable2D.setCanvasSize(350, 250);
	}

	@Override
	public void setPlotPriceAction(IPlotPriceAction plotPriceAction)
	{
		this.plotPriceAction = plotPriceAction;
		this.plotPriceAction.setApplicationItem(this);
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
		// Standard painting first, then the inherited background over it.
		pricePanel = new JPanel(new GridBagLayout())
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotPriceAction);
		bClear = new JButton("Clear");
		bClear.addActionListener(clearGraphAction);
		// The lambda reads plotPriceAction when the button is clicked, not when the listener is
		// registered, so it resets whichever plot action is set at that time.
		bClear.addActionListener(e -> plotPriceAction.reset());
		JPanel buttons = new JPanel();
		buttons.setOpaque(false);
		buttons.add(bPlot);
		buttons.add(bClear);
		// The buttons sit right-aligned in row 0. Only row 1 has weight and BOTH fill, so the
		// drawable grows with the panel.
		pricePanel.add(buttons, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pricePanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public JPanel getPanel()
	{
		return pricePanel;
	}
}
