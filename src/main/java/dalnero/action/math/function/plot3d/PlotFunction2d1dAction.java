package dalnero.action.math.function.plot3d;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.parser.iLib.math.IArgList;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.lib.jmc.formula.ArgList;

import dalnero.iAction.math.function.plot3d.IPlotFunction2d1dAction;

/** 
 * Handles the events generated when the user presses a button in the panel. 
 * The function is based on a parser to get a valid function of two variables,
 * given as a java embedded equation.
 * The variable will be plotted in a 3d graph.  
 * 
 */
public class PlotFunction2d1dAction extends PlotFunction3dAction implements IPlotFunction2d1dAction
{
	private static final long serialVersionUID = 1L;

	// Private instances
	private ICodeFunctionX symbFun;
	/**
	 * Default axis samples, used only if the no-argument setGraph runs before a "Plot" command.
	 */
	private double[] x0={-1,+1}, x1={-1,+1};
	private double[][] x2;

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
			String[] idArray={"xMinF2d1d"};
			double xmin=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			idArray=new String[]{"xMaxF2d1d"};
            double xmax=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			
			idArray=new String[]{"yMinF2d1d"};
			double ymin=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			idArray=new String[]{"yMaxF2d1d"};
            double ymax=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			
			idArray=new String[]{"nxF2d1d"};
			// Point counts are rounded from doubles, so 20.4 gives 20 points.
			int nx=(int)Math.round((Double)compileObject(Arrays.asList(idArray),Double.class,-3));
            idArray=new String[]{"nyF2d1d"};
            int ny=(int)Math.round((Double)compileObject(Arrays.asList(idArray),Double.class,-3));

            // fz is compiled together with the shared "zF2d1d" equations, so definitions there are
            // visible to it.
            idArray=new String[]{"zF2d1d","fzF2d1d"};
            symbFun=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
			
			setGraph(xmin, xmax, ymin, ymax, nx, ny);
			
        }
	}
	
	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 */
	private void setGraph() 
	{
		// x2[i][j] holds the height at (x0[i], x1[j]); rows follow x and columns follow y.
		x2=new double[x0.length][x1.length];
		
		IArgList args=new ArgList();
        // Two argument slots, x then y, are created once and overwritten inside the loops.
        args.addValue(0.0d);
        args.addValue(0.0d);

		for (int i=0; i<x0.length; i++)
		{
			// The outer loop fixes x, so only the y slot changes in the inner loop.
			args.setValue(0,x0[i]);
			for (int j=0; j<x1.length; j++)
			{
                args.setValue(1,x1[j]);

	            x2[i][j]=(Double)symbFun.value(args.getArgValueList());
			}
		}
		// The surface takes the 1-d axes and the 2-d height grid, drawn as a mesh.
		plotCanvas.addSurface(symbFun.getName(),x0,x1,x2,SurfaceType.MESHGRID);
	}

	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 * @param xmin 
	 * - input low bound in x axis. 
	 * 
	 * @param xmax 
	 * - input high bound in x axis. 
	 *  
	 * @param ymin 
	 * - input low bound in y axis. 
	 * 
	 * @param ymax 
	 * - input high bound in y axis. 
	 *  
	 * @param nx 
	 * - input number of points in x axis. 
	 * 
	 * @param ny 
	 * - input number of points in y axis. 
	 *  
	 */
	private void setGraph(double xmin, double xmax, double ymin, double ymax,
									int nx, int ny)
	{
		x0=new double[nx];
		x1=new double[ny];
		// Grid includes both ends: xmin=-1, xmax=1, nx=3 gives -1, 0, 1. A count of 1 yields NaN,
		// and a count of 0 leaves an empty axis.
		for (int i=0; i<nx; i++) x0[i]=xmin+i*(xmax-xmin)/(nx-1);
		for (int j=0; j<ny; j++) x1[j]=ymin+j*(ymax-ymin)/(ny-1);
		
		setGraph();
	}
}
