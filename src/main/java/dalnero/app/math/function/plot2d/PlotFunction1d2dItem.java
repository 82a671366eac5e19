/*
 * Extends the inherited 2D plot panel with one extra label whose annotation names the ParamF1d2d
 * parameter file. After the inherited setup, the label goes in column 0, row 1 of the inherited
 * grid-bag panel.
 */
package dalnero.app.math.function.plot2d;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import jkr.annotations.aspects.complinker.ContextInputLabel;

import dalnero.iApp.math.function.plot2d.IPlotFunction1d2dItem;

public class PlotFunction1d2dItem extends PlotFunction2d implements
		IPlotFunction1d2dItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void setApplicationItem(){
		// Runs first so the inherited setup is done before the label is added to
		// panelPlotFunction2d.
		super.setApplicationItem();
		this.panelPlotFunction2d.add(this.lF1d2dInput,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));		  
	}

	@ContextInputLabel(configPath = "resources/dalnero/app/math/function/plot2d/ParamF1d2d.xml",
			valign = -1 )
	JLabel lF1d2dInput=new JLabel("Open Input Panel");
	
}
