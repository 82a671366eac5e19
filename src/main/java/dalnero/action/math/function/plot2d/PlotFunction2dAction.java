/*
 * Base for the plot actions: holds the canvas, the application item whose components supply the
 * settings, the code loader and the two compiled functions. compileObject turns component text
 * into objects through the loader. setGraph samples one or two compiled functions into the shared
 * x0 and x1 arrays that subclasses draw. The three setters must run before any action fires, since
 * nothing here creates these collaborators.
 */
package dalnero.action.math.function.plot2d;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionX;

import dalnero.iAction.math.function.plot2d.IPlotFunction2dAction;

/**
*
* Base action to plot real functions of a real variable in 2d.
* 
*
*/

public abstract class PlotFunction2dAction extends AbstractAction implements IPlotFunction2dAction {

protected static final long serialVersionUID = 1L;

protected ICodeFunctionX<List<Double>, Double> symbFun0, symbFun1;

protected ILoadCodeAction loadCodeAction;

protected double[] x0, x1;

protected MyDrawable2D DRAWKIT;

protected IAbstractApplicationItem plotFunction2d;

public PlotFunction2dAction(){
	// Until a plot runs, x0 and x1 hold the two points (-5, 4) and (5, 4).
	x0 = new double[]{-5.0,5.0};
	x1 = new double[]{4.0,4.0};
}

@Override
public void setLoadCodeAction(ILoadCodeAction loadCodeAction) {
	this.loadCodeAction = loadCodeAction;
}

@Override
public void setMyDrawable2D(MyDrawable2D drawkit) {
	this.DRAWKIT = drawkit;
}

@Override
public void setAbstractApplicationItem(IAbstractApplicationItem item) {
	this.plotFunction2d = item;
}

@Override
public MyDrawable2D getDrawingCanvas() {
	return this.DRAWKIT;
}

// samples x0 = symbFun0(t) (or t itself when symbFun0 is null) and x1 = symbFun1(t) on [a, b]
protected void setGraph(double a, double b, int npoints){	
	x0 = new double[npoints];
	x1 = new double[npoints];
	
	List<Double> t = new ArrayList<Double>();
	t.add(0.);
	// Each t is computed from i rather than accumulated: a = -1, b = 1 and npoints 3 give delta 1
	// and t = -1, 0, 1.
	double delta = (b - a)/(npoints-1);
	
	for(int i = 0; i < npoints; i++){
		Double ti = a + i*delta;
		List<Double> vti = Arrays.asList(new Double[]{ ti });
		x0[i] = symbFun0 == null ? ti : symbFun0.value(vti);
		x1[i] = symbFun1.value(vti);
	}

}

@SuppressWarnings("rawtypes")
protected Object compileObject(List<String> idList, Class objClass, int objIndex){

	StringBuilder eqList = new StringBuilder();
	for(String id : idList){
		String sEqns = (String) plotFunction2d.getAttribute("component[@id='"+id+"']");
		// A component may hold several equations separated by semicolons. Blank pieces are
		// dropped, so "x=1; ;y=2" and "x=1;y=2" both contribute "x=1;y=2;".
		String[] eqArray = sEqns.split(";");
		
		for(int i = 0; i < eqArray.length; i++){
			String eq = eqArray[i].trim();
			if(!eq.equals("")) eqList.append(eq+";");
		}
	}
	try {
		// All collected equations are wrapped in one 'main' block and parsed together.
		loadCodeAction.loadCode("'main' = { " + eqList + " }");
		loadCodeAction.parseEquationList();
		List<Object> objList = loadCodeAction.getObjects(objClass, objIndex);
		// An index of -1 returns the whole list; any other index, such as the -2 or -3 used by the
		// subclasses, returns the first object. On IOException the result is null, and the
		// callers' (double) casts then throw NullPointerException.
		return objIndex == -1 ? objList : objList.get(0);
	} catch (IOException e) {
		e.printStackTrace();
		return null;
	}
}

}
