package dalnero.action.math.function.plot3d;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.graphics.iLib.draw3d.MyObservable3D;
import jkr.graphics.iLib.draw3d.SurfaceType;
import jkr.graphics.iLib.oographix.LineType;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;

import dalnero.iAction.math.function.plot3d.IPlotFunction3dAction;

/** 
 * Handles the events generated when the user presses a button in the panel. 
 * This generic function is based on a parser to get, from java embedded 
 * equations, a parametrical function by means three valid functions, 
 *  		fx(u,v)
 *  		fy(u,v)
 *  		fz(u,v)
 * each function of two common variables, u and v, so as it results, 
 * at all, in a surface in tri-dimensional graph (x,y,z).  
 * 
 */
public class PlotFunction3dAction extends AbstractAction implements IPlotFunction3dAction
{
	private static final long serialVersionUID = 1L;

	// Private instances
	protected MyDrawable3D plotCanvas;
    /**
     * Source of the equation text read by compileObject; it must be set before any plot.
     */
    protected IAbstractApplicationItem plotFunction3dItem;
	/**
	 * Parses equation text into function objects; it must be set before compileObject runs.
	 */
	protected ILoadCodeAction loadCodeAction;
	
	/** 
	 * Sets the action for loading embedded java equations. 
	 * 
	 * @param loadCodeAction 
	 * - input action for loading java embedded equations. 
	 * 
	 */
	public void setLoadCodeAction(ILoadCodeAction loadCodeAction)
	{
		this.loadCodeAction=loadCodeAction;
	}

    /** 
     * Sets the canvas for drawing data in a three dimension space. 
     * 
     * @param drawkit 
     * - canvas. 
     * 
     */
    public void setMyDrawable3D(MyDrawable3D drawkit)
    {
        this.plotCanvas=drawkit;
    }

    /** 
     * Sets the application item containing the interface appearence, 
     * with menus, buttons, and so forth. 
     * 
     * @param plotFunction3dItem 
     * - input application item. 
     * 
     */
    public void setApplicationItem(IAbstractApplicationItem plotFunction3dItem)
    {
        this.plotFunction3dItem=plotFunction3dItem;
    }

    /**
     * Gets the canvas for drawing a three-dimensional function. 
     */
    public MyDrawable3D getDrawingCanvas()
    {
        return plotCanvas;
    }
    
	/** 
	 * Sets the action to be performed by the surface plotter action. 
	 * 
	 * @param e 
	 * - input action event 
	 * 
	 */ 
	public void actionPerformed(ActionEvent e) 
	{
	    // Define local drawing rotation canvas
	    MyObservable3D plotCanvas=(MyObservable3D)this.plotCanvas;
	    
		String s = e.getActionCommand();
		
		// RESET
		if (s.contains("reset"))
		{
			plotCanvas.reset();
        }
		
		// ZOOM IN AND ZOOM OUT
		if (s.contains("zoom in")) plotCanvas.zoom(0);
		if (s.contains("zoom out")) plotCanvas.zoom(1);
		
		// ROTATION INCREMENTAL
		if (s.contains("rUp")) plotCanvas.rotate(2);
		if (s.contains("rDown")) plotCanvas.rotate(3);
		if (s.contains("rLeft")) plotCanvas.rotate(0);
		if (s.contains("rRight")) plotCanvas.rotate(1);
		// "rClk" is matched exactly because "~rClk" also contains "rClk"; the exact match keeps
		// counter-clockwise rotation from turning clockwise as well.
		if (s.equals("rClk")) plotCanvas.rotate(4);
		// The codes 0 to 5 passed to rotate pair with the command names in this block; they must
		// change together.
		if (s.contains("~rClk")) plotCanvas.rotate(5);
	}
	
	// Mouse handlers forwarding the pointer position to the canvas
	@SuppressWarnings("deprecation")
    public boolean mouseDown(Event evt, int x, int y)
	{
        // Define local drawing rotation canvas
        MyObservable3D plotCanvas=(MyObservable3D)this.plotCanvas;
        
        // The press position gives the starting point for the drag that follows.
        plotCanvas.mouseDown(x,y);
		// Returning true marks the event as handled.
		return true;
	}

	@SuppressWarnings("deprecation")
    public boolean mouseDrag(Event evt, int x, int y)
	{
        // Define local drawing rotation canvas
        MyObservable3D plotCanvas=(MyObservable3D)this.plotCanvas;
        
        plotCanvas.mouseDrag(x,y);
		return true;
	}

	
	//---------------------------------------------------------------------------------------------
	// IMPLEMENT plotFunction3d FUNCTIONS
	//---------------------------------------------------------------------------------------------
	
    /** 
	 * Sets a new graph for the plotter. 
	 * 
	 * @param labelId 
	 * - input label for graphic. 
	 * 
	 * @param parVar1 
	 * - input discretized values of independent variable 1 in tri-dimensional space. 
	 *  
	 * @param parVar2 
	 * - input discretized values of independent variable 2 in tri-dimensional space. 
	 *  
	 * @param discreteFun 
     * - input values of dependent variable in tri-dimensional space. 
	 *  
	 */
	protected void setGraph(String labelId, double[][] parVar1, double[][] parVar2, double[][] discreteFun)
	{
        // Define a new discretized tri-Dimensional parametric function from grid of values
        plotCanvas.addSurface(labelId,parVar1,parVar2,discreteFun,SurfaceType.MESHGRID);
	}
	
    /** 
	 * Sets a new graph for the plotter. 
	 * 
	 * @param labelId 
	 * - input label for graphic. 
	 * 
	 * @param parVar1 
	 * - input discretized values of independent variable 1 in tri-dimensional space. 
	 *  
	 * @param parVar2 
	 * - input discretized values of independent variable 2 in tri-dimensional space. 
	 *  
	 * @param discreteFun 
     * - input values of dependent variable in tri-dimensional space. 
	 *  
	 */
	protected void setGraph(String labelId, double[] parVar1, double[] parVar2, double[][] discreteFun)
    {
        // Define a new discretized tri-Dimensional parametric function from grid of values
        plotCanvas.addSurface(labelId,parVar1,parVar2,discreteFun,SurfaceType.MESHGRID);
    }

    /** 
	 * Sets a new graph for the plotter. 
	 * 
	 * @param labelId 
	 * - input label for graphic. 
	 * 
	 * @param parVar1 
	 * - input values of the x coordinate of the line. 
	 *  
	 * @param parVar2 
	 * - input values of the y coordinate of the line. 
	 *  
	 * @param discreteFun 
	 * - input values of the z coordinate of the line.
	 *  
	 */
    protected void setGraph(String labelId, double[] parVar1, double[] parVar2, double[] discreteFun)
    {
        // Define a new discretized tri-Dimensional parametric line from grid of values
        plotCanvas.addLine(labelId,parVar1,parVar2,discreteFun,LineType.LINE);
    }

    /** 
     * Sets a new graph for the plotter. 
     * 
     * @param labelId 
     * - input label for graphic. 
     * 
     * @param parVar1 
     * - input discretized values of independent variable 1 in tri-dimensional space. 
     *  
     * @param parVar2 
     * - input discretized values of independent variable 2 in tri-dimensional space. 
     *  
     * @param discreteFun 
     * - input values of dependent variable in tri-dimensional space. 
     *  
     */
	protected void setGraph(String labelId, List<Double> parVar1, List<Double> parVar2, List<List<Double>> discreteFun)
	{
		// Define a new discretized tri-Dimensional parametric function from grid of values
		plotCanvas.addSurface(labelId,parVar1,parVar2,discreteFun,SurfaceType.MESHGRID);
	}

    /** 
	 * Collects the java embedded equations of the given components, 
	 * parses them and returns the resulting object(s). 
	 * 
	 * @param idList 
	 * - input list of identifers for set of java embedded equations. 
	 * 
	 * @param objClass 
     * - input function specific interface. 
	 *  
	 * @param objIndex 
     * - input object index; -1 returns the whole list. 
	 *  
	 */
	protected Object compileObject(List<String> idList, Class objClass, int objIndex)
	{
	    StringBuilder eqList=new StringBuilder();
	    for (String id: idList)
	    {
	        // Get java embedded functions
	        String sEqns=(String)plotFunction3dItem.getAttribute("component[@id='"+id+"']");
	        // Equations are separated by ';'. Blank pieces are dropped and each kept one is
	        // re-terminated, so "a=1;; b=2" becomes "a=1;b=2;".
	        String[] eqArray=sEqns.split(";");
	        
	        // Include java embedded equations in array for compilation
	        for (int i=0; i<eqArray.length; i++)
	        {
	            String eq=eqArray[i].trim();
	            if (!eq.equals("")) eqList.append(eq+";");
	        }
	    }
	    try
	    {
    	    // Load, then parse, then fetch: objects are available only after parsing the loaded
    	    // text.
    	    loadCodeAction.loadCode("'main' = { " + eqList + " }");
    	    loadCodeAction.parseEquationList();
    	    List<Object> objList=loadCodeAction.getObjects(objClass,objIndex); 
    	    
    		// -1 returns the whole list; any other index returns only the first element, whatever
    		// the index value.
    		return objIndex==-1 ? objList : objList.get(0);
	    }
	    catch (IOException e)
	    {
		    e.printStackTrace();
	    }
	    // Reached only after an IOException. Callers cast and unbox the result, so a null here
	    // causes a NullPointerException in numeric reads.
	    return null;
	}
}
