package jkr.parser.lib.jmc.formula.function.graph2d;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.oographix.IElementCollectionKR08;
import jkr.graphics.iLib.oographix.elements.ILineKR08;
import jkr.graphics.lib.oographix.ElementCollectionKR08;
import jkr.graphics.lib.oographix.elements.LineKR08;
import jkr.parser.iLib.math.formula.exception.EvalException;

/**
 * Builds one line or a collection of lines, depending on whether x and y are flat lists or lists
 * of lists.
 */
public class FunctionLine2D extends FunctionGraph2D {
	
 	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		// setParameters must run before setData, because setData fills in ox or oy from whatever
		// was assigned there.
		setParameters();
		setData();
		
		// Check if both oy and ox are list of numbers -> 1 graph
		if(isList1(ox) && isList1(oy)) {
			ILineKR08 line2D = new LineKR08(id, (List<Number>) ox, (List<Number>) oy);
			return line2D;
		} 
		
		// Check if only oy is a 2D list of numbers -> multiple graphs sharing the same x values
		IElementCollectionKR08 lines2D = new ElementCollectionKR08(id);
		if(isList1(ox) && isList2(oy)) {
			int i=0;
			for(List<Number> oyi : (List<List<Number>>) oy) {
				// Each line gets the id suffixed by its index, e.g. "a[0]", "a[1]", while all
				// lines share the same x list.
				ILineKR08 line2D = new LineKR08(id+"["+i+"]", (List<Number>) ox, oyi);
				lines2D.addElement(line2D);
				i++;
			}
			return lines2D;
		}
		
		// Check if both oy and ox are list of list of numbers -> multiple graphs with potential different no. of points
		if(isList2(ox) && isList2(oy)) {
			int i=0;
			for(List<Number> oyi : (List<List<Number>>) oy) {
				// The i-th x list is paired with the i-th y list, so ox needs at least as many
				// lists as oy.
				List<Number> oxi = (List<Number>) ((List<?>) ox).get(i);
				ILineKR08 line2D = new LineKR08(id+"["+i+"]", oxi, oyi);
				lines2D.addElement(line2D);
				i++;
			}
			return lines2D;
		}
				
		// Any shape combination not handled above yields null.
		return null;
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "Line2D LINE2D(String id, List<Double> x, List<Double> y);";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Create a Line2D shape object.";
	}
	
	//==============================================================================
	@Override
	protected void setParameters()
	{
		params = null;
		super.setParameters();
		// With two args, or three where the last is a parameter map, only y is given and x is
		// generated later.
		if(nargs == 2 || (nargs == 3 && params!=null)) {
			ox = null;
			oy = args.get(1);
		} else {
			ox = args.get(1);
			oy = args.get(2);
		}	
	}
	
	
	//==============================================================================
	@Override
	protected void setData()
	{
		// Generate ox data automatically based on the given oy
		if(ox == null) {
			if(isList1(oy)) {
				// A flat y list gets index x values of the same length.
				ox = getDefaultX(((List<?>) oy).size());
			} else if (isList2(oy)) {
				// For nested y, each sublist gets its own index x list matching its length.
				ox = new ArrayList<List<Number>>();
				for(List<Double> oyi : (List<List<Double>>) oy) {
					List<Double> oxi = getDefaultX(oyi.size());
					((List<List<Number>>) ox).add( (List) oxi);
				}
				return;
			}
		}
		// Generate list oy based on the given list ox and IFunctionX oy
		else if (oy instanceof IFunctionX<?,?>) {
			IFunctionX<Double, Double> fx = (IFunctionX<Double,Double>) oy;
			if(isList1(ox)) {
				oy = new ArrayList<Double>();
				for(Double xi : (List<Double>) ox) {
					Double yi = fx.value(xi);
					((List<Double>) oy).add(yi);
				}
			}
			else if(isList2(ox)) {
				oy = new ArrayList<List<Double>>();
				for(List<Double> xi : (List<List<Double>>) ox) {
					List<Double> yi = new ArrayList<Double>();
					for(Double xij : xi) {
						Double yij = fx.value(xij);
						yi.add(yij);
					}
					((List<List<Double>>) oy).add(yi);
				}
			}
		}
	}
	
}
