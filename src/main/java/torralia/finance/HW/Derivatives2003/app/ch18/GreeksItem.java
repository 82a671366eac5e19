/*
 * Builds a Swing panel holding a 2D drawing area, a Plot button and a combo box that chooses one
 * of four greek names, and reports the chosen name. The drawable and the plot action must be
 * injected before setApplicationItem runs. The action receives a back-reference to this item, so
 * when Plot is clicked it can read getSelectedGreek and draw on the shared drawable.
 */
package torralia.finance.HW.Derivatives2003.app.ch18;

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

import torralia.finance.HW.Derivatives2003.iActions.ch18.IPlotGreekAction;
import torralia.finance.HW.Derivatives2003.iApp.ch18.IGreeksItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class GreeksItem extends AbstractApplicationItem
		implements IGreeksItem {

	private MyDrawable2D myDrawable2D;
	private IPlotGreekAction plotGreekAction;
	private String[] greeks = { "delta", "gamma", "vega", "rho" };
	/**
	 * Starts equal to the first combo entry, so getSelectedGreek has a valid answer before any
	 * selection.
	 */
	private String greek = "delta";

	// GUI components
	JPanel greeksPanel;
	JPanel output_panel;
	JPanel graphPanel;
	JButton bPlot;
	JLabel lTimeParam2;
	JComboBox boxGreeks;

	public GreeksItem() {
		super();
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
		// The canvas size is fixed at injection, before the panel is laid out.
		this.myDrawable2D.setCanvasSize(350, 200);
	}

	@Override
	public void setPlotGreekAction(IPlotGreekAction plotGreekAction) {
		this.plotGreekAction = plotGreekAction;
		this.plotGreekAction.setApplicationItem(this);
	}

	@Override
	public void setApplicationItem() {
		greeksPanel = new JPanel(new BorderLayout());
		output_panel = new JPanel(new GridBagLayout());
		graphPanel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		graphPanel.setOpaque(false);
		graphPanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotGreekAction);

		// Plot sits in row 0 above the drawable in row 1, right-aligned and not stretched.
		graphPanel.add(bPlot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 5, 5));

		lTimeParam2 = new JLabel("Parameters");
		boxGreeks = new JComboBox(greeks);
		boxGreeks.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stores the item text itself, so the plot action always gets one of the strings
				// in greeks.
				greek = (String) boxGreeks.getSelectedItem();
			}
		});

		output_panel.add(lTimeParam2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

		output_panel.add(boxGreeks, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

		// The graph spans both columns of row 0 and takes all extra space; the label and the combo
		// share row 1 below it.
		output_panel.add(graphPanel, new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		greeksPanel.add(output_panel, BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		return greeksPanel;
	}

	@Override
	public String getSelectedGreek() {
		return greek;
	}
}
