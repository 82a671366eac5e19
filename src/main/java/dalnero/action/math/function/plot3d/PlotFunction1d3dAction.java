package dalnero.action.math.function.plot3d;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iLib.math.IArgList;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.lib.jmc.formula.ArgList;

import dalnero.iAction.math.function.plot3d.IPlotFunction1d3dAction;

/**
 * Plots a parametric curve (x(t), y(t), z(t)) by sampling three parsed functions of one variable
 * over a uniform grid in t; the base class handles reset, zoom and rotation first.
 */
public class PlotFunction1d3dAction extends PlotFunction3dAction implements IPlotFunction1d3dAction
{
	private static final long serialVersionUID = 1L;

    // Private instances
	private ICodeFunctionX symbFunXt;
	private ICodeFunctionX symbFunYt;
	private ICodeFunctionX symbFunZt;
	
	/**
	 * Default sample points in t, used only if the no-argument setGraph runs before any "Plot"
	 * command replaces them.
	 */
	private double[] x0={-2,+2};
	private double[] f0,f1,f2;

	/** 
	 * Sets the action to be performed by the function plotter action. 
	 * 
	 * @param e 
	 * - input action event 
	 * 
	 */ 
	public void actionPerformed(ActionEvent e) 
	{
	    // 3d action performed, inherited from PlotFunction3dAction
		super.actionPerformed(e);
		
		String s = e.getActionCommand();
		
		if (s.equals("Plot"))
		{
			// GET PARAMETERS
			String[] idArray={"tMinF1d3d"};
			// The -3 index is passed through to the loader's getObjects; the first returned object
			// is taken as the value.
			double tmin=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			idArray=new String[]{"tMaxF1d3d"};
			double tmax=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			idArray=new String[]{"ntF1d3d"};
			// The point count is read as a double and rounded, so an entry of 49.6 gives 50
			// samples.
			int nt=(int)Math.round((Double)compileObject(Arrays.asList(idArray),Double.class,-3));

			// Each function is compiled together with the shared "xyzF1d3d" equations, so
			// definitions there are visible to fx, fy and fz.
			idArray=new String[]{"xyzF1d3d","fxF1d3d"};
			symbFunXt=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
			idArray=new String[]{"xyzF1d3d","fyF1d3d"};
			symbFunYt=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
			idArray=new String[]{"xyzF1d3d","fzF1d3d"};
			symbFunZt=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
			
			// The three functions must be assigned before this call, since setGraph evaluates them
			// straight away.
			setGraph(tmin, tmax, nt);
			
        }
	}
	
	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 */
	private void setGraph() 
	{
		// Fresh arrays on each plot, so their lengths always match the current x0.
		f0=new double[x0.length];
		f1=new double[x0.length];
		f2=new double[x0.length];
		
		IArgList args=new ArgList();
		// One argument slot is created once and overwritten per sample, so every function is
		// evaluated at the same t.
		args.addValue(0.0d);

		for (int i=0; i<x0.length; i++)
		{
			args.setValue(0,x0[i]);

			f0[i]=(Double)symbFunXt.value(args.getArgValueList());
			f1[i]=(Double)symbFunYt.value(args.getArgValueList());
			f2[i]=(Double)symbFunZt.value(args.getArgValueList());
		}
		
		// The label joins the three function names, e.g. "(fx, fy, fz)".
		plotCanvas.addLine("("+symbFunXt.getName()+", "+symbFunYt.getName()+", "+symbFunZt.getName()+")",
							f0,f1,f2,LineType.LINE);
	}

	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 * @param tmin 
	 * - input low bound of the parameter t. 
	 * 
	 * @param tmax 
	 * - input high bound of the parameter t. 
	 * 
	 * @param nt 
	 * - input number of points. 
	 * 
	 */
	private void setGraph(double tmin, double tmax, int nt)
	{
		x0=new double[nt];
		// Uniform steps including both ends: tmin=0, tmax=1, nt=5 gives 0, 0.25, 0.5, 0.75, 1.
		// nt=1 divides by zero, producing NaN in double arithmetic.
		for (int i=0; i<nt; i++) x0[i]=tmin+i*(tmax-tmin)/(nt-1);
		
		setGraph();
	}
}
