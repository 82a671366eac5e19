/*
 * Builds the Swing view for a line-search plot: a top row holding an input label and a Plot
 * button, with the canvas from the plot action below it. setPlotLineSearchAction must run before
 * setApplicationItem, because the layout reads myDrawable2D and registers the action as the
 * button's listener. getPanel returns null until setApplicationItem has built mainPanel.
 */
package dalnero.app.math.optim.maxf.line;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.optim.maxf.line.IPlotLineSearchAction;
import dalnero.iApp.math.optim.maxf.line.ILineSearchItem;

/**
 * An implementation of {@link ILineSearchItem}
 */
public class LineSearchItem extends AbstractApplicationItem implements ILineSearchItem {

	@DrawCanvas
	private MyDrawable2D myDrawable2D;
	private IPlotLineSearchAction plotLineSearchAction;
	
	@TableContainer
	private ITableContainer tableContainer;
	
	JPanel mainPanel;
	JPanel controlPanel;
	JPanel graphPanel;
	
	JButton bPlot;
	
	@Override
	public void setTableContainer(ITableContainer tableContainer){
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPlotLineSearchAction(IPlotLineSearchAction plotLineSearchAction) {
		this.plotLineSearchAction = plotLineSearchAction;
		// Hands this item to the action, so the link runs both ways: the button calls the action,
		// and the action holds this item.
		this.plotLineSearchAction.setApplicationItem(this);
		
		//drawing
		this.myDrawable2D = plotLineSearchAction.getMyDrawable2D();
		// The canvas is the object the action returned, so this view and the action work on the
		// same drawing; its size is fixed here at 350 by 250.
		this.myDrawable2D.setCanvasSize(350, 250);
	}

	@Override
	public void setApplicationItem() {

		// The anonymous subclass calls drawBackground after the normal painting, so each repaint
		// of this panel also redraws the background. Because the panel is non-opaque, it does not
		// fill its own background first.
		graphPanel = new JPanel(new GridBagLayout()){
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		graphPanel.setOpaque(false);
		graphPanel.add(this.myDrawable2D.getPanel(), new GridBagConstraints(0,1,2,1,100.0,100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));

		
		controlPanel = new JPanel(new GridBagLayout());

		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotLineSearchAction);
		controlPanel.add(lProblemInput, new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
		// An empty label with weightx 100 takes all the spare width in the row. This pushes
		// lProblemInput to the left edge and bPlot to the right.
		controlPanel.add(new JLabel(""), new GridBagConstraints(1,0,1,1,100.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		controlPanel.add(bPlot, new GridBagConstraints(2,0,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));

		mainPanel = new JPanel(new GridBagLayout());
		mainPanel.add(controlPanel, new GridBagConstraints(0,0,1,1,100.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(10,0,10,0),0,0));
		mainPanel.add(graphPanel, new GridBagConstraints(0,1,1,1,100.0,100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}

	/**
	 * It is set by a field initialiser, so it already exists when setApplicationItem places it in
	 * the control row, even though it is declared last.
	 */
	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/line/ProblemParameters.xml", valign = 1)
	JLabel lProblemInput = new JLabel("Open Input Panel");

}
