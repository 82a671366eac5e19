/*
 * Builds a Swing panel that shows a data graph with a Plot button above it, and connects a
 * sample-array draw action to that graph. setDrawSampleArrayAction stores the action, registers
 * this item with it and takes the action's drawable as the canvas. setApplicationItem then builds
 * the panels from that canvas, so it must be called after the action is set, or myDrawable2D is
 * still null. getPanel returns null until setApplicationItem has run.
 */
package jkr.graphics.app.draw2D;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.IAppGroup;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawSampleArrayAction;
import jkr.graphics.iApp.draw2D.IViewSampleArrayItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public class ViewSampleArrayItem extends AbstractApplicationItem implements
		IViewSampleArrayItem {

	@DrawCanvas
	private MyDrawable2D myDrawable2D;

	@TableContainer
	private IAppGroup appTableGroup;
	
	private IDrawSampleArrayAction drawSampleArrayAction;

	JPanel viewDataPanel;
	JPanel graphPanel;
	JPanel drawPanel;
	JButton bPlot;

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		// The cast throws ClassCastException if the container does not also implement IAppGroup.
		this.appTableGroup = (IAppGroup)tableDataContainer;
	}

	@Override
	public void setDrawSampleArrayAction(IDrawSampleArrayAction drawSampleArrayAction) {
		this.drawSampleArrayAction = drawSampleArrayAction;
		// The action gets a reference back to this item before the drawable is read from it, so
		// the two objects refer to each other.
		this.drawSampleArrayAction.setApplicationItem(this);
		this.myDrawable2D = drawSampleArrayAction.getMyDrawable2D();
	}

	@Override
	public void setApplicationItem() {

		// graph panel holding the drawing canvas and the plot button
		graphPanel = new JPanel(new GridBagLayout()) { 
			private static final long serialVersionUID = 1L;
			// The inherited drawBackground runs after the standard painting, so it draws on top of
			// the cleared panel and beneath the child components.
			@Override 
			public void paintComponent(Graphics g) { 
				super.paintComponent(g); 
				drawBackground(g); 
			}
		}; 
		graphPanel.setOpaque(false);

		drawPanel = myDrawable2D.getPanel();
		drawPanel.setBorder(BorderFactory.createTitledBorder("Data Graph"));

		bPlot = new JButton("Plot");
		// The action itself is the listener, so each click on Plot reaches its actionPerformed.
		bPlot.addActionListener(this.drawSampleArrayAction);

		// The drawing panel sits in row 1, spans both columns and takes all extra space; the Plot
		// button sits alone in row 0, column 1, right-aligned with a wider right inset.
		graphPanel.add(drawPanel, new GridBagConstraints(0, 1, 2, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		graphPanel.add(bPlot, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 15), 0, 0));

		viewDataPanel = new JPanel(new GridBagLayout());
		viewDataPanel.add(graphPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	@Override
	public JPanel getPanel() {
		return viewDataPanel;
	}

}
