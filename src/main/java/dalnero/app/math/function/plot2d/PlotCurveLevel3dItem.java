/*
 * Extends the 2-D plot item by adding a label that carries a 3-D level-curve context-input
 * configuration to the left cell of the button row. super.setApplicationItem must run first
 * because it creates panelPlotFunction2d.
 */
package dalnero.app.math.function.plot2d;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import jkr.annotations.aspects.complinker.ContextInputLabel;

import dalnero.iApp.math.function.plot2d.IPlotCurveLevel3dItem;

public class PlotCurveLevel3dItem extends PlotFunction2d implements
		IPlotCurveLevel3dItem {

	private static final long serialVersionUID = 1L;
	
	@Override
	public void setApplicationItem(){
		super.setApplicationItem();
		this.panelPlotFunction2d.add(this.lCurveLevel3dInput,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));		  
	}
	
	@ContextInputLabel(configPath = "resources/dalnero/app/math/function/plot2d/ParamCurveLevel3d.xml",
			valign = -1 )
	JLabel lCurveLevel3dInput=new JLabel("Open Input Panel");
	

}
