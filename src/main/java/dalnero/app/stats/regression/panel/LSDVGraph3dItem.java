package dalnero.app.stats.regression.panel;

import javax.swing.JPanel;

import jkr.graphics.iLib.draw3d.MyDrawable3D;

import dalnero.iApp.stats.regression.panel.ILSDVGraph3dItem;

/**
 * The panel LSDV regression shown in three dimensions: y, the fit and the residuals over markets
 * and periods.
 */
public class LSDVGraph3dItem extends LSDVGraph2dItem implements ILSDVGraph3dItem {

	private MyDrawable3D myDrawable3D;

	@Override
	public void setMyDrawable3D(MyDrawable3D myDrawable3D) {
		this.myDrawable3D = myDrawable3D;
	}

	/**
	 * The drawable must be set through setMyDrawable3D first; until then this throws
	 * NullPointerException.
	 */
	@Override
	protected JPanel getPlotPanel() {
		return myDrawable3D.getPanel();
	}
}
