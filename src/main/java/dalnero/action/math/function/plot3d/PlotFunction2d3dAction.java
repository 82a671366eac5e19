package dalnero.action.math.function.plot3d;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.parser.iLib.math.IArgList;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;
import jkr.parser.lib.jmc.formula.ArgList;

import dalnero.iAction.math.function.plot3d.IPlotFunction2d3dAction;

/** 
 * Handles the events generated when the user presses a button in the panel. 
 * The function is based on a parser to get, from java embedded equations,
 * surface three valid functions, 
 *  		fx(u,v)
 *  		fy(u,v)
 *  		fz(u,v)
 * each function of two common variables, 
 * 		x = fx(u,v)
 *  	y = fy(u,v)
 *  	z = fz(u,v)
 * so as it results, at all, a surface in tri-dimensional graph (x,y,z).  
 * 
 */
public class PlotFunction2d3dAction extends PlotFunction3dAction implements IPlotFunction2d3dAction
{
	private static final long serialVersionUID = 1L;

	// Private instances
	private ICodeFunctionX symbFunFx;
	private ICodeFunctionX symbFunFy;
	private ICodeFunctionX symbFunFz;
	
	/**
	 * Default parameter samples, used only if the no-argument setGraph runs before a "Plot"
	 * command.
	 */
	private double[] x0={-2,+2}, x1={-2,+2};
	/**
	 * Three grids hold x, y and z for every (u, v) pair, all sized x0.length by x1.length.
	 */
	private double[][] f0,f1,f2;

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
			String[] idArray={"uMinF2d3d"};
			// Here s and t are the u and v parameters read from the panel.
			double smin=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
            idArray=new String[]{"uMaxF2d3d"};
            double smax=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);

			idArray=new String[]{"vMinF2d3d"};
			double tmin=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
            idArray=new String[]{"vMaxF2d3d"};
            double tmax=(Double)compileObject(Arrays.asList(idArray),Double.class,-3);
			
			idArray=new String[]{"nuF2d3d"};
			int ns=(int)Math.round((Double)compileObject(Arrays.asList(idArray),Double.class,-3));
            idArray=new String[]{"nvF2d3d"};
            int nt=(int)Math.round((Double)compileObject(Arrays.asList(idArray),Double.class,-3));

            // All three functions share the "zF2d3d" equations, which are compiled together with
            // each one.
            idArray=new String[]{"zF2d3d","fxF2d3d"};
            symbFunFx=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
            idArray=new String[]{"zF2d3d","fyF2d3d"};
            symbFunFy=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
            idArray=new String[]{"zF2d3d","fzF2d3d"};
            symbFunFz=(ICodeFunctionX)compileObject(Arrays.asList(idArray),ICodeFunctionX.class,-2);
			
			setGraph(smin, smax, tmin, tmax, ns, nt);
			
        }
	}
	
	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 */
	private void setGraph() 
	{
		f0=new double[x0.length][x1.length];
		f1=new double[x0.length][x1.length];
		f2=new double[x0.length][x1.length];
		
		IArgList args=new ArgList();
        // Slot 0 holds u and slot 1 holds v; all three functions are evaluated on the same
        // argument list.
        args.addValue(0.0d);
        args.addValue(0.0d);

		for (int i=0; i<x0.length; i++)
		{
			args.setValue(0,x0[i]);
			for (int j=0; j<x1.length; j++)
			{
	            args.setValue(1,x1[j]);

	            f0[i][j]=(Double)symbFunFx.value(args.getArgValueList());
				f1[i][j]=(Double)symbFunFy.value(args.getArgValueList());
				f2[i][j]=(Double)symbFunFz.value(args.getArgValueList());
			}
		}
		// Unlike the 2d1d case, all three coordinates are 2-d grids, so the surface can fold back
		// on itself.
		plotCanvas.addSurface("("+symbFunFx.getName()+", "+symbFunFy.getName()+", "+symbFunFz.getName()+")",
				f0,f1,f2,SurfaceType.MESHGRID);
	}
	
	/** 
	 * Sets a new graph for the plotter. 
	 * Called when the plot command is performed. 
	 * 
	 * @param smin 
	 * - input low bound in parametric variable 1 axis. 
	 * 
	 * @param smax 
	 * - input high bound in parametric variable 1 axis. 
	 *  
	 * @param tmin 
	 * - input low bound parametric variable 2 axis. 
	 * 
	 * @param tmax 
	 * - input high bound in parametric variable 2 axis. 
	 *  
	 * @param ns 
	 * - input number of points in parametric variable 1 axis. 
	 * 
	 * @param nt 
	 * - input number of points in parametric variable 2 axis. 
	 *  
	 */
	private void setGraph(double smin, double smax, double tmin, double tmax,
									int ns, int nt)
	{
		x0=new double[ns];
		x1=new double[nt];
		// Both ends included: smin=0, smax=2, ns=3 gives 0, 1, 2. A count of 1 gives NaN.
		for (int i=0; i<ns; i++) x0[i]=smin+i*(smax-smin)/(ns-1);
		for (int j=0; j<nt; j++) x1[j]=tmin+j*(tmax-tmin)/(nt-1);
		
		setGraph();
	}
	
}
