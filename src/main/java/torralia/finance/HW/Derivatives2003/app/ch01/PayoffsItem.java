/*
 * Builds the payoff panel: a graph from the drawable, a Plot button that fires the plot action,
 * and two labels. The action, when set, gets a reference back to this item so it can change the
 * payoffs label through setPayoffsLabel. setMyDrawable2D and setPlotPayoffsAction must run before
 * setApplicationItem, because that method reads both to build the panel and wire the button.
 * getPanel and setPayoffsLabel depend on setApplicationItem having run already.
 */
package torralia.finance.HW.Derivatives2003.app.ch01;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPayoffsAction;
import torralia.finance.HW.Derivatives2003.iApp.ch01.IPayoffsItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class PayoffsItem extends AbstractApplicationItem implements IPayoffsItem
{
	// swing data elements
	private MyDrawable2D myDrawable2D;
	private IPlotPayoffsAction plotDerivativePayoffsAction;
	
	//swing GUI elements
	JPanel derivativePayoffsPanel;
	JPanel output_panel;
	JPanel graphPanel;
	JButton bPlot;
	JLabel lMaxPriceParam;
	JLabel lPayoffs;
	
	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D)
	{
		this.myDrawable2D = myDrawable2D;				
		// The canvas is fixed at 350 by 200 as soon as the drawable arrives, before its panel is
		// placed.
		this.myDrawable2D.setCanvasSize(350, 200);
	}

	@Override
	public void setPlotPayoffsAction(IPlotPayoffsAction plotDerivativePayoffsAction)
	{
		this.plotDerivativePayoffsAction = plotDerivativePayoffsAction;
		// Handing this item to the action lets it call setPayoffsLabel after plotting.
		this.plotDerivativePayoffsAction.setApplicationItem(this);
	}

	public void setApplicationItem()
	{
		// The outer panel paints normally and then draws the inherited background on top of that.
		derivativePayoffsPanel = new JPanel(new BorderLayout())
		{
			private static final long	serialVersionUID	= 1L;
			@Override 
			public void paintComponent(Graphics g) 
			{ 
				super.paintComponent(g); 
				drawBackground(g); 
			}
		};
		output_panel = new JPanel(new GridBagLayout());
		// Turning off opacity lets the outer panel's background show through the grid panel.
		output_panel.setOpaque(false);
		graphPanel = myDrawable2D.getPanel();
		bPlot = new JButton("Plot");
		lMaxPriceParam = new JLabel("Parameters");
		lPayoffs = new JLabel("payoffs: ");
		bPlot.addActionListener(plotDerivativePayoffsAction);			
		// Grid layout: the Plot button sits on row 0 at the right. The graph is on row 1, spanning
		// both columns, and takes all the extra space through its weights. The two labels share
		// row 2.
		output_panel.add(lMaxPriceParam,new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 5, 5));			
		output_panel.add(lPayoffs,new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));		
		output_panel.add(graphPanel,new GridBagConstraints(0, 1, 2, 1, 100, 100, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
		output_panel.add(bPlot,new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));
		derivativePayoffsPanel.add(output_panel, BorderLayout.CENTER);			
	}

	@Override
	public JPanel getPanel()
	{
		return this.derivativePayoffsPanel;
	}

	@Override
	public void setPayoffsLabel(String label)
	{
		lPayoffs.setText(label);
	}
}
