/*
 * Swing panel with a single Plot button over a shared 2D drawable. setPlotPriceAction wires the
 * plot action to this item, the drawable and the parameters item at the moment it is called.
 * setApplicationItem lays out the panel and makes the action the button's listener.
 */
package torralia.finance.HW.Derivatives2003.app.ch23_9;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch23_9.IPlotPriceAction;
import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IParametersItem;
import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IPriceItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Plot of the model's time function against t; Plot rebuilds the model from the parameters item
 * and redraws the curve.
 */
public class PriceItem extends AbstractApplicationItem implements IPriceItem
{
	private MyDrawable2D myDrawable2D;
	private IPlotPriceAction plotPriceAction;
	private IParametersItem parametersItem;

	JPanel pricePanel;
	JButton bPlot;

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
		this.plotPriceAction.setPriceItem(this);
		this.plotPriceAction.setMyDrawable2D(myDrawable2D);
		// The field values are copied at this point, so a drawable or parameters item set later
		// does not reach the action.
		this.plotPriceAction.setParametersItem(parametersItem);
	}

	/**
	 * Set the drawable and the parameters item before the action, which takes both from here.
	 */
	@Override
	public void setParametersItem(IParametersItem parametersItem)
	{
		this.parametersItem = parametersItem;
	}

	@Override
	public void setApplicationItem()
	{
		pricePanel = new JPanel(new GridBagLayout())
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				// Standard painting first, then the inherited background over it.
				drawBackground(g);
			}
		};
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotPriceAction);
		pricePanel.add(bPlot, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Only the drawable's row carries weight and BOTH fill, so it takes the extra space while
		// the button stays right-aligned above it.
		pricePanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100, 100, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	@Override
	public JPanel getPanel()
	{
		return pricePanel;
	}
}
