/*
 * Extends the 3-D plot item by placing a label annotated with a context-input configuration in
 * column 0 of the base input panel. The call to super.setApplicationItem must come first, because
 * it puts a stretching empty label in column 1.
 */
package dalnero.app.math.function.plot3d;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import jkr.annotations.aspects.complinker.ContextInputLabel;

import dalnero.iApp.math.function.plot3d.IPlotFunction2d1dItem;

public class PlotFunction2d1dItem extends PlotFunction3d implements
		IPlotFunction2d1dItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void setApplicationItem(){
		super.setApplicationItem();
		this.input_panel.add(this.lF2d1dInput,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));		  
	}
	
	@ContextInputLabel(configPath = "resources/dalnero/app/math/function/plot3d/ParamF2d1d.xml",
			valign = -1 )
	JLabel lF2d1dInput=new JLabel("Open Input Panel");

}
