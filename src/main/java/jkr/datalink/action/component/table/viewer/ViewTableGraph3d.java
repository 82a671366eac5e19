/*
 * On an action event, adds every z matrix to the 3D drawable as a meshgrid surface over
 * unit-square coordinates. It then puts the drawable's panel into a new scroll pane on the canvas.
 * The parent's stored 3D shapes are not added again here, because the parent's actionPerformed is
 * not called.
 */
package jkr.datalink.action.component.table.viewer;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import jkr.datalink.iAction.component.table.viewer.IViewTableGraph3d;
import jkr.graphics.iLib.draw3d.SurfaceType;

public class ViewTableGraph3d extends ViewGraph3d implements IViewTableGraph3d {

	private JScrollPane graphScrollPane;


	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		for (String id: zData.keySet()) {
			
			List<List<Double>> z = zData.get(id);
			
			int nx = z.size();
			// The same spacing over [0, 1] applies, so a matrix with one row or one column gives
			// NaN coordinates.
			int ny = z.get(0).size();
			
			List<Double> x = new ArrayList<Double>();
			List<Double> y = new ArrayList<Double>();
			
			for (int i=0; i<nx; i++) x.add((double)i/(nx-1.0));
			for (int j=0; j<ny; j++) y.add((double)j/(ny-1.0));
			
			myDrawable3D.addSurface(id, x, y, z, SurfaceType.MESHGRID);
		}
		
		// A new scroll pane replaces the one added to the canvas by the previous event.
		if (graphScrollPane != null) this.canvasPanel.remove(graphScrollPane);
		// The weights of 100 and the BOTH fill let the scroll pane take all the space in the
		// canvas.
		graphScrollPane = new JScrollPane(myDrawable3D.getPanel());
		this.canvasPanel.add(graphScrollPane,
				new GridBagConstraints(0,0,1,1,100,100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5,5,5,5),0,0));
		
		// The panel must be revalidated after components are removed and added, or the layout will
		// not change.
		canvasPanel.revalidate();
		canvasPanel.repaint();
		viewTableGraphItem.repaint();
	}

	

}
