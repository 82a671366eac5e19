/*
 * Plots every registered function of a list of doubles on an evenly spaced grid, as one 2D line
 * per function along coordinate xdim or one 3D mesh surface per function over xdim and ydim. The
 * grid comes from setOneDimParams or setTwoDimParams, and each point is evaluated by overwriting
 * those coordinates of the shared list x0 in place, so the remaining coordinates stay fixed.
 * setMyDrawable3D must come before setCanvasPanel, and all setters before actionPerformed, which
 * clears the canvas panel and re-adds the one drawable that matches isOneDim.
 */
package jkr.datalink.action.component.function.Rn.viewer;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionRnGraph;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.iLib.oographix.LineType;

public class ViewFunctionRnGraph implements IViewFunctionRnGraph {
	
	private MyDrawable2D                                myDrawable2D;
	private MyDrawable3D                                myDrawable3D;
	/**
	 * Keyed by name; adding a name again replaces its function, and the HashMap's iteration order
	 * decides the order in which lines and surfaces are added.
	 */
	private Map<String, IFunctionX<List<Double>,Double>> name2FunctionMap;
	private List<Double>                                x0;
	
	private int                                         xdim;
	private int                                         ydim;
	private int                                         nx;
	private int                                         ny;
	private double                                      xmin,xmax;
	private double                                      ymin,ymax;
	private boolean                                     isOneDim = true;
	
	JPanel canvasPanel;
	
	public ViewFunctionRnGraph() {
		this.name2FunctionMap = new HashMap<String,IFunctionX<List<Double>,Double>>();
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
	public void setOneDimParams(List<Double> x0, int xdim, int nx, double xmin, double xmax) {
		this.x0   = x0;
		this.xdim = xdim;
		this.nx   = nx;
		this.xmin = xmin;
		this.xmax = xmax;
	}
	@Override
	public void setTwoDimParams(List<Double> x0, int xdim, int nx, double xmin, double xmax, int ydim, int ny, double ymin, double ymax) {
		this.x0   = x0;
		this.xdim = xdim;
		this.nx   = nx;
		this.xmin = xmin;
		this.xmax = xmax;
		this.ydim = ydim;
		this.ny   = ny;
		this.ymin = ymin;
		this.ymax = ymax;
	}
	@Override
	public void addFunction(String name, IFunctionX<List<Double>, Double> function) {
		this.name2FunctionMap.put(name, function);
	}
	@Override
	public void clearFunctionList() {
		this.name2FunctionMap.clear();
	}
	@Override
	public void setCanvasPanel(JPanel canvasPanel) {
		this.canvasPanel     = canvasPanel;
		this.myDrawable3D.setCanvasSize(400,300);
		// The cast requires the 3D drawable to also implement MyObservable3D; mouse motion over
		// the canvas panel is then delivered to it.
		this.canvasPanel.addMouseMotionListener(
			(MyObservable3D)myDrawable3D
		);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		this.canvasPanel.removeAll();
		if(isOneDim) {
			// Drops the lines of earlier runs so they do not accumulate.
			this.myDrawable2D.removeAll();
			for(String name : this.name2FunctionMap.keySet()) {
				IFunctionX<List<Double>,Double> function = this.name2FunctionMap.get(name);
				// The step includes both ends: nx = 3 on [-1, 1] gives dx = 1 and x values -1, 0,
				// 1.
				double dx = (xmax - xmin)/(nx - 1);
				List<Double>           vx    = new ArrayList<Double>();
				List<Double>           vfx   = new ArrayList<Double>();
				for(int i=0; i<nx; i++) {
					double xi = xmin + i*dx;
					this.x0.set(xdim,xi);
					vx.add(xi);
					// vfx[i] is the function at x0 with only coordinate xdim replaced by the i-th
					// grid value.
					vfx.add(function.value(x0));
				}
				this.myDrawable2D.addLine(name, LineType.LINE, vx, vfx);
			}
			this.canvasPanel.add(this.myDrawable2D.getPanel(),new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),0, 0));
		}
		else {
			// Clears the surfaces of earlier runs before new ones are added.
			this.myDrawable3D.reset();
			for(String name : this.name2FunctionMap.keySet()) {	
				IFunctionX<List<Double>,Double> function = this.name2FunctionMap.get(name);	
				double dx = (xmax - xmin)/(nx - 1);
				double dy = (ymax - ymin)/(ny - 1);
				List<Double>           vx    = new ArrayList<Double>();
				List<Double>           vy    = new ArrayList<Double>();
				List<List<Double>>     vz    = new ArrayList<List<Double>>();
				for(int i=0; i<nx; i++) {
					double xi = xmin + i*dx;
					this.x0.set(xdim,xi);
					vx.add(xi);
					List<Double> vzi = new ArrayList<Double>();
					for(int j=0; j<ny; j++) {
						double yj = ymin + j*dy;
						// The y values are the same for every row, so they are recorded only on
						// the first x pass, leaving vy with ny entries.
						if(i == 0) {
							vy.add(yj);
						}
						this.x0.set(this.ydim, yj);
						double fx = function.value(x0);
						vzi.add(fx);
					}
					// Each row vzi holds the values for one x across all y, so vz has nx rows of
					// ny values, matching vx and vy for the mesh.
					vz.add(vzi);
				}
				this.myDrawable3D.addSurface(name, vx, vy, vz, SurfaceType.MESHGRID);
			}
			this.canvasPanel.add(this.myDrawable3D.getPanel(),new GridBagConstraints(0, 0, 1, 1, 100.0, 100.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),0, 0));
		}
	}
	@Override
	public IFunctionX<List<Double>, Double> getFunction(String name) {
		// HashMap lookup, so an unknown name yields null.
		return this.name2FunctionMap.get(name);
	}

	@Override
	public List<String> getFunctionNameList() {
		// Returns a copy of the names, so changing it does not change the registered functions;
		// the order follows the HashMap.
		return new ArrayList<String>(this.name2FunctionMap.keySet());
	}
}
