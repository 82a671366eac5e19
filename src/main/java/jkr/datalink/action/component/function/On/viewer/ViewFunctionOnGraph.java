/*
 * Plots every registered function against the discrete ranges that the inherited dimToRangeMap
 * holds per dimension index, either as one 2D line per function along dimension xdim or as one 3D
 * mesh surface per function over xdim and ydim. Each point is evaluated by overwriting the chosen
 * coordinates of the shared list x0 in place, so its other coordinates stay fixed and the varied
 * ones keep their last range values afterwards. setMyDrawable3D has to be called before
 * setCanvasPanel, and the drawables, x0, dimensions and functions have to be set before
 * actionPerformed runs.
 */
package jkr.datalink.action.component.function.On.viewer;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jkr.datalink.iAction.component.function.On.viewer.IViewFunctionOnGraph;
import jkr.datalink.iLib.data.math.function.IFunctionOn;
import jkr.datalink.lib.data.component.function.On.RangeParametersContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.iLib.oographix.LineType;

public class ViewFunctionOnGraph extends RangeParametersContainer implements IViewFunctionOnGraph {

	private MyDrawable2D          myDrawable2D;
	private MyDrawable3D          myDrawable3D;
	private List<Object>          x0;
	/**
	 * Keyed by display name; adding a name again replaces its function, and the HashMap's
	 * iteration order decides the order in which lines or surfaces are added.
	 */
	private Map<String, IFunctionOn<Double>> name2FunctionMap;
	private int                   xdim;
	private int                   ydim;
	/**
	 * True selects the 2D line plot, false the 3D surface plot.
	 */
	private boolean               isOneDim = true;

	JPanel canvasPanel;

	public ViewFunctionOnGraph() {
		this.name2FunctionMap = new HashMap<String, IFunctionOn<Double>>();
	}
	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}
	@Override
	public void setMyDrawable3D(MyDrawable3D myDrawable3D) {
		this.myDrawable3D = myDrawable3D;
	}
	@Override
	public void setOneDim(boolean isOneDim) {
		this.isOneDim = isOneDim;
	}
	@Override
	public void setDimensions(int xdim, int ydim) {
		this.xdim        = xdim;
		this.ydim        = ydim;
	}
	@Override
	public void setX0(List<Object> x0) {
		this.x0 = x0;
	}
	@Override
	public void setCanvasPanel(JPanel canvasPanel) {
		this.canvasPanel     = canvasPanel;
		this.myDrawable3D.setCanvasSize(400,300);
		// The cast requires the 3D drawable to also be a MyObservable3D, and mouse motion events
		// over the canvas panel are then delivered to it.
		this.canvasPanel.addMouseMotionListener(
			(MyObservable3D)myDrawable3D
		);
	}
	@Override
	public void addFunction(String name, IFunctionOn<Double> function) {
		this.name2FunctionMap.put(name, function);
	}
	@Override
	public void clearFunctionList() {
		this.name2FunctionMap.clear();
	}
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent event) {

		// Empties the panel so that only the drawable added at the end of this call is shown.
		this.canvasPanel.removeAll();

		if(isOneDim) {
			// Drops the lines from earlier runs so repeated actions do not stack old curves.
			this.myDrawable2D.removeAll();
			for(String name : this.name2FunctionMap.keySet()) {
				IFunctionOn<Double> function = this.name2FunctionMap.get(name);
				List<? extends Object> xList = this.dimToRangeMap.get(xdim);
				List<Double>           vx    = new ArrayList<Double>();
				List<Double>           vfx   = new ArrayList<Double>();
				Double i = 0.0;
				for(Object xi : xList) {
					this.x0.set(xdim,xi);
					try {
						// Range values that parse as numbers are plotted at their own value; the
						// others fall back to a counter that advances only on failures, so the
						// range ["a","2","b"] gives vx [0.0, 2.0, 1.0].
						vx.add(Double.parseDouble(xi.toString()));
					}
					catch(Exception e) {
						vx.add(i);
						i += 1.0;
					}
					// Evaluated after x0 was updated, so vfx[k] is the function at the k-th range
					// value with every other coordinate taken from x0.
					vfx.add(function.value(x0));
				}
				this.myDrawable2D.addLine(name, LineType.LINE, vx, vfx);
			}
			this.canvasPanel.add(this.myDrawable2D.getPanel(),new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),0, 0));
		}
		else {
			// Clears the surfaces of the previous run before new ones are added.
			this.myDrawable3D.reset();
			for(String name : this.name2FunctionMap.keySet()) {	
				IFunctionOn<Double> function = this.name2FunctionMap.get(name);	
				List<? extends Object> xList = this.dimToRangeMap.get(xdim);
				List<? extends Object> yList = this.dimToRangeMap.get(ydim);
				List<Double>           vx    = new ArrayList<Double>();
				List<Double>           vy    = new ArrayList<Double>();
				List<List<Double>>     vz    = new ArrayList<List<Double>>();
				double i = 0.0;
				for(Object xi : xList) {
					this.x0.set(xdim,xi);
					try {
						vx.add(Double.parseDouble(xi.toString()));						
					}
					catch(Exception e) {
						vx.add(i);
						i++;
					}
					List<Double> vzi = new ArrayList<Double>();
					double j = 0.0;
					for(Object yj : yList) {
						// the y axis values are collected during the first x iteration only
						if(vz.isEmpty()) {
							try {
								vy.add(Double.parseDouble(yj.toString()));
							}
							catch(Exception e) {
								vy.add(j);
								j++;
							}
						}
						// Set for every y, so vz.get(i).get(j) is the value at the i-th x and j-th
						// y range value, and vz matches vx and vy in size.
						this.x0.set(this.ydim, yj);
						double fx = function.value(x0).doubleValue();
						vzi.add(fx);
					}
					vz.add(vzi);
				}
				this.myDrawable3D.addSurface(name, vx, vy, vz, SurfaceType.MESHGRID);
			}
			this.canvasPanel.add(this.myDrawable3D.getPanel(),new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),0, 0));
		}
	}
}
