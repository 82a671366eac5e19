/*
 * Builds the panel for plotting a chosen statistical distribution: a canvas with a plot button,
 * above a combo box of distribution names and a label that opens the parameter input for the
 * chosen one. Picking a name swaps the parameter label and records the name, which getAttribute
 * returns for keys containing "distribution". The canvas and the button's listener come from the
 * plot action, so setPlotDistributionAction must be called before setApplicationItem.
 */
package dalnero.app.stats.basic.distribution;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.IAppGroup;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.stats.basic.distribution.IPlotDistributionAction;
import dalnero.iApp.stats.basic.distribution.IDistributionItem;

/**
 * Basic class for the panel that plots statistical distributions.
 */
public class DistributionItem extends AbstractApplicationItem implements IDistributionItem {
	
	private MyDrawable2D myDrawable2D;

	@TableContainer
	private IAppGroup appTableGroup;

	@DrawCanvas
	private IPlotDistributionAction plotDistributionAction;
	
	/**
	 * The combo box index picks the label at the same position in distrLabelList, so each name
	 * here must line up with the label added for it below; both hold nine entries.
	 */
	private String[] distrNames = { 
			"normal", 
			"uniform", 
			"exponential",
			"student",
			"fisher",
			"cauchy",
			"beta",
			"gamma",
			"chi2"
	};
	/**
	 * These starting values must match the label shown first, lNormalParam at index 0.
	 */
	private String distrSelected = "normal";
	private int  indexSelected = 0;
	
	// Components
	JPanel distribPanel;
	JPanel output_panel;
	JPanel graphPanel;
	List<JLabel> distrLabelList;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputNormal.xml", valign = -1) 
	JLabel lNormalParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputUniform.xml", valign = -1) 
	JLabel lUniformParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputExponential.xml", valign = -1) 
	JLabel lExpParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputStudent.xml", valign = -1) 
	JLabel lStudentParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputFisher.xml", valign = -1) 
	JLabel lFisherParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputCauchy.xml", valign = -1) 
	JLabel lCauchyParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputBeta.xml", valign = -1) 
	JLabel lBetaParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputGamma.xml", valign = -1) 
	JLabel lGammaParam;
	@ContextInputLabel(configPath="resources/dalnero/app/stats/basic/distribution/ContextInputChi2.xml", valign = -1) 
	JLabel lChi2Param;
	JButton bPlot;
	JComboBox distrBox;
	
	
	// Constructor -----------------------------
	public DistributionItem() {
		super();
	}
	
	@Override
	public void setTableContainer(ITableContainer appTableGroup) {
		// Cast to IAppGroup, so a container of another type raises ClassCastException.
		this.appTableGroup = (IAppGroup) appTableGroup;
	}

	@Override
	public void setPlotDistributionAction(IPlotDistributionAction plotDistributionAction) {
		this.plotDistributionAction = plotDistributionAction;
		this.plotDistributionAction.setApplicationItem(this);
		myDrawable2D = plotDistributionAction.getMyDrawable2D();
		// The canvas is sized here, while setApplicationItem only places its panel.
		myDrawable2D.setCanvasSize(350, 200);
	}
	
	public void setApplicationItem() {
		
		distribPanel = new JPanel(new BorderLayout());
		output_panel = new JPanel(new GridBagLayout());
		// creates panel with method to draw background 
		graphPanel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground( g);
			}
		};
		graphPanel.setOpaque(false);
		// Inside the graph panel, the button sits at the right of row 0 and the canvas spans both
		// columns of row 1, taking the extra space through its weights of 100.
		graphPanel.add(myDrawable2D.getPanel(), 
				new GridBagConstraints(0, 1, 2, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0,0,0,0), 0, 0));
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotDistributionAction);
		graphPanel.add(bPlot, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0,0,0,0), 0, 0));
		distrBox = new JComboBox(distrNames);
		// swaps the parameter label for the selected distribution
		distrBox.addActionListener( new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			// The old label is removed by the previous index before indexSelected changes; for
			// example, going from normal to beta removes lNormalParam at index 0 and adds
			// lBetaParam from index 6 into the same grid cell.
			output_panel.remove( distrLabelList.get( indexSelected));
			indexSelected = distrBox.getSelectedIndex();
			output_panel.add( distrLabelList.get( indexSelected), 
					new GridBagConstraints(0, 1, 1, 1, 0, 0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0,10,0,0), 0, 0));
			// Needed because components changed after layout; without them the old label can stay
			// on screen.
			output_panel.revalidate();
			output_panel.repaint();
			// Stores the chosen name itself, so distrSelected holds an entry of distrNames, such
			// as beta.
			distrSelected = (String) distrBox.getSelectedItem();
		  }} );
		// list of labels
		distrLabelList = new ArrayList<JLabel>();
		lNormalParam = new JLabel("N(\u03BC, \u03C3) param");
		distrLabelList.add(lNormalParam);
		lUniformParam = new JLabel("U(a, b) param");
		distrLabelList.add(lUniformParam);
		lExpParam = new JLabel("Exp(\u03BB) param");
		distrLabelList.add(lExpParam);
		lStudentParam = new JLabel("S(center, df) param");
		distrLabelList.add(lStudentParam);
		lFisherParam = new JLabel("F(df1, df2) param");
		distrLabelList.add(lFisherParam);
		lCauchyParam = new JLabel("Cauchy(\u03BC, \u03C3) param");
		distrLabelList.add(lCauchyParam);
		lBetaParam = new JLabel("Beta(\u03B1, \u03B2) param");
		distrLabelList.add(lBetaParam);
		lGammaParam = new JLabel("Gamma(df, \u03D1) param");
		distrLabelList.add(lGammaParam);
		lChi2Param = new JLabel("Chi2(df) param");
		distrLabelList.add(lChi2Param);
		output_panel.add( lNormalParam, 
				new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0,10,0,0), 0, 0));
		output_panel.add( distrBox, 
				new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0,0,0,10), 0, 0));
		// In the outer grid, the graph panel takes row 0 across both columns with all the extra
		// space, while the label and combo box share row 1 at the left and right.
		output_panel.add(graphPanel, 
				new GridBagConstraints(0, 0, 2, 1, 100, 100,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0,0,0,0), 0, 0));
		distribPanel.add(output_panel, BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		return distribPanel;
	}

	@Override
	public Object getAttribute( Object key) {
		// The key is cast to String, so callers must pass a string; a key such as "distribution"
		// returns the selected name, and any other key goes to the parent.
		if ( ((String) key).contains("distribution") )
			return distrSelected;
		else
			return super.getAttribute(key);
	} 

}
