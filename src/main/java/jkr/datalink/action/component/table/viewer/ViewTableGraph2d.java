/*
 * On an action event, turns each z matrix into a colormap set and each y series into a line in the
 * 2D drawable. Each new element is fetched back by its id and registered as a shape, and then the
 * shapes are updated and the view repainted.
 */
package jkr.datalink.action.component.table.viewer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.datalink.iAction.component.table.viewer.IViewTableGraph2d;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public class ViewTableGraph2d extends ViewGraph2d implements IViewTableGraph2d {


	public ViewTableGraph2d() {
		super();
	}	
	
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		for (String id: zData.keySet()) {
			
			List<List<Double>> z = zData.get(id);
			
			int nx = z.size();
			// Reading row 0 requires every z matrix to have at least one row.
			int ny = z.get(0).size();
			
			List<Double> x = new ArrayList<Double>();
			List<Double> y = new ArrayList<Double>();
			
			// Grid coordinates are spread evenly over [0, 1]. For example, nx=3 gives 0, 0.5 and
			// 1, while nx=1 divides 0 by 0 and gives NaN.
			for (int i=0; i<nx; i++) x.add((double)i/(nx-1.0));
			for (int j=0; j<ny; j++) y.add((double)j/(ny-1.0));
			
			int partitionCount = 20;
			// All three components are zero. Arrays.asList on an int[] gives a one-element list
			// that holds the array.
			int[] rgb = new int[3];
			
			myDrawable2D.addSet2d(id, x, y, z, partitionCount, Arrays.asList(rgb));
			MyDrawable2D.Set2D colormap = (MyDrawable2D.Set2D) myDrawable2D.getElement(id);
			addShape2d(colormap);
		}
		
		for (String id: yData.keySet()) {
			
			List<Double> y = yData.get(id);
			
			int n = y.size();
			
			List<Double> x = xData;
			
            // When there is no shared x series, the indices 0 to n-1 are used as x values.
            if (x.size() == 0) {
                x = new ArrayList<Double>();
                for (int i=0; i<n; i++) x.add((double)i+0.0);
            }
			
			myDrawable2D.addLine(id, LineType.LINE, x, y);
			MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myDrawable2D.getElement(id);
			addShape2d(line);
		}
		
		updateShapes2d();
		repaint();
	}

	

}
