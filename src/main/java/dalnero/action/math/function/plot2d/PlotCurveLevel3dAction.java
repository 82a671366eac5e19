/*
 * Traces level curves f(x0, x1) = c of a compiled function of two variables. For each level and
 * each x0 grid value, it searches the vertical segment from (x0, minx1) to (x0, maxx1) for maxima
 * of FNorm2, which is -(f - c)^2. actionPerformed reads the ranges as raw attribute text, compiles
 * f and calls setGraphs, which keeps only near-zero maxima and draws each level as a series of
 * circles. setMaxFLineSearch must be called beforehand, because the line solver has no default.
 */
package dalnero.action.math.function.plot2d;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.math.function.plot2d.IPlotCurveLevel3dAction;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;

/**
*
* An action to plot level curves f(x0, x1) = c of a real function
* of two real variables, one curve for each level c.
*
*/

public class PlotCurveLevel3dAction extends PlotFunction2dAction 
implements IPlotCurveLevel3dAction {

private static final long serialVersionUID = 1L;

// -(f(x) - c)^2, maximal (zero) on the level curve f(x) = c
private static class FNorm2 implements IFunctionX<List<Double>, Double>{
		private ICodeFunctionX<List<Double>, Double> fx;
		private double c = 0;
		private int dimx = 2;
		
		public FNorm2(){};
		
		public void setFx(ICodeFunctionX<List<Double>, Double> fx){
			this.fx = fx;
		}
		
		public void setC(double c){
			this.c = c;
		}
		
		/**
		 * A NaN value of f maps to negative infinity, so the DF_EPS filter in setGraphs always
		 * rejects such a point.
		 */
		@Override
		public Double value(List<Double> x) {
			
			Double v = 0.0;
			double f = fx.value(x);
			
			if (Double.isNaN(f)) v = Double.NEGATIVE_INFINITY; 
			else v = -(f-this.c)*(f-this.c);
			
			return v;
		}

		@Override
		public void setParameter(String key, Object value) { }

		/**
		 * Reports the input dimension as 2 under the key xdim; every other name yields null.
		 */
		@Override
		public Object getParameter(String name) {
			if (name.equals("xdim")) return this.dimx; 
			else return null;
		}
	}; 


	private double[][] x0x1;

	/**
	 * Kept points satisfy (f - c)^2 < 0.1, so |f - c| must be below about 0.316: f = c + 0.3 gives
	 * -0.09 and is kept, while f = c + 0.4 gives -0.16 and is dropped.
	 */
	private double DF_EPS = 1.e-1;
	private ILineSolver maxFLineSearch;
	
	public PlotCurveLevel3dAction(){
		super();
	}
	
	public void setMaxFLineSearch(ILineSolver maxFLineSearch){
		this.maxFLineSearch = maxFLineSearch;
		// The tolerance 0.0001 is set on the solver once here, so it applies to every later
		// search.
		this.maxFLineSearch.setParameter(LineSearchParameter.EPSILON.getLabel(), 0.0001);		
	}
	
	public void actionPerformed(ActionEvent e) {

		// Unlike the other plot actions, these settings are parsed directly rather than compiled,
		// so an expression or a blank entry throws NumberFormatException.
		double minx0 = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='x0MinCurveLevel3d']"));
		double maxx0 = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='x0MaxCurveLevel3d']"));
		int nx = Integer.parseInt((String) plotFunction2d.getAttribute("component[@id='n0CurveLevel3d']"));
		
		double minx1 = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='x1MinCurveLevel3d']"));
		double maxx1 = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='x1MaxCurveLevel3d']"));
		
		
		double minc = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='cMinCurveLevel3d']"));
		double maxc = Double.parseDouble((String) plotFunction2d.getAttribute("component[@id='cMaxCurveLevel3d']"));
		int nc = Integer.parseInt((String) plotFunction2d.getAttribute("component[@id='nCurveLevel3d']"));
		
		String[] idArray = new String[] {"xCurveLevel3d", "fxCurveLevel3d" };
		
		// Only symbFun1 is assigned; f receives the list (x0, x1).
		symbFun1 = (ICodeFunctionX) this.compileObject(Arrays.asList(idArray), ICodeFunctionX.class, -2);
		
		this.setGraphs(minx0, maxx0, nx, minx1, maxx1, minc, maxc, nc);
		
		plotFunction2d.repaint();
		
	}

	private void setGraphs(double minx0, double maxx0, int n0, double minx1, double maxx1, double minc, double maxc, int n) {
		
		// x0x1 gets n identical rows of the n0 grid values, one row per level.
		this.setX0(minx0, maxx0, n0, n);
		
		FNorm2 norm = new FNorm2();
		
		norm.setFx(this.symbFun1);
		
		// a_ and b_ are the segment ends: index 1 stays at minx1 and maxx1, and index 0 is
		// overwritten with the current x0 before each search.
		List<Double> a_ = new ArrayList<Double>();
		List<Double> b_ = new ArrayList<Double>();
		
		a_.add(0.0); a_.add(minx1);
		b_.add(0.0); b_.add(maxx1);
		
		double dc = (maxc-minc)/(n-1);
		
		double c = minc;
		LinkedList<List<Double>>[] lx = new LinkedList[n];
		for(int i = 0; i < n; i++){
						
			norm.setC(c);
			lx[i] = new LinkedList<List<Double>>();
			
			for(int j = 0; j < n0; j++){
				
				// search along x1 with x0 fixed
				a_.set(0, x0x1[i][j]); b_.set(0, x0x1[i][j]);
				
				// Each returned point is a candidate maximum of -(f - c)^2 on the segment. It
				// counts as a point on the level curve only if its value passes the DF_EPS test,
				// so segments that miss the curve add nothing.
				List<List<Double>> argm = this.maxFLineSearch.gridLineSearch(norm, a_, b_, 10);  
				
				for(List<Double> x1opt : argm){
					double v = norm.value(x1opt);
					if(Math.abs(v) < DF_EPS) lx[i].add(x1opt);
				}
				
			}
			
			c = c + dc;
		}
		
		DRAWKIT.removeAll();

		// A level whose searches found no points still gets a line, built from empty arrays.
		for(int i = 0; i < n; i++){
			
			Iterator<List<Double>> xyiter = lx[i].iterator();
			
			double[] xi = new double[lx[i].size()],
					 yi = new double[lx[i].size()];
			
			for(int j = 0; xyiter.hasNext(); j++){
				
				List<Double> xy = xyiter.next();
				
				xi[j] = xy.get(0); yi[j] = xy.get(1);
				
			}
			
			// Each level is drawn as circle markers of size 1, named by its index, after the whole
			// canvas has been cleared.
			DRAWKIT.addLine(""+i, LineType.CIRCLE, xi, yi);
			MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) DRAWKIT.getElement(""+i);
	    	line.setPointSize(1);
		}
		
	}
	
	private void setX0(double minx0, double maxx0, int n0, int n) {
		
		// With minx0 -2, maxx0 2 and n0 5 the step is 1, giving -2, -1, 0, 1, 2; each value is the
		// previous one plus the step.
		double dx0 = (maxx0-minx0)/(n0-1);
		
		x0x1 = new double[n][n0];
		
		for(int i = 0; i < n; i++){
			
			x0x1[i][0] = minx0;
			
			for(int j = 1; j < n0; j++)	x0x1[i][j] = x0x1[i][j-1] + dx0;
		}
		
	}

	
}
