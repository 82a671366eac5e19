/*
 * Implements ELEMENTS2D, which builds one ElementCollectionKR08 named by its first argument and
 * fills it from the remaining arguments. Each later argument may be a single IElementKR08 or a
 * list whose items are added one by one, keeping argument order.
 */
package jkr.parser.lib.jmc.formula.function.graph2d;

import java.util.List;

import jkr.graphics.iLib.oographix.IElementCollectionKR08;
import jkr.graphics.iLib.oographix.IElementKR08;
import jkr.graphics.lib.oographix.ElementCollectionKR08;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionElements2D extends Function {

	//==============================================================================
	@Override
	public Object evaluate() throws EvalException
	{
		String id = (String) args.get(0);
		IElementCollectionKR08 elements = new ElementCollectionKR08(id);
		
		// Arguments that are neither an element nor a list are skipped silently, so
		// ELEMENTS2D("g", 3, line) yields a collection holding just line.
		for(Object arg : args.subList(1, args.size()))
		{
			if(arg instanceof IElementKR08)
			{
				elements.addElement( (IElementKR08) arg);
			}
			else if(arg instanceof List<?>)
			{
				for(Object argi : ((List<?>) arg))
				{
					// Each list item is cast without a check, so a list holding anything other
					// than IElementKR08 throws ClassCastException; nested lists are not flattened
					// further.
					elements.addElement( (IElementKR08) argi);
				}
			}
		}
		
		return elements;
	}
	
	//==============================================================================
	@Override
	public String getUsage()
	{
		return "IElementCollectionKR08 ELEMENTS2D(String id, List<IElementKR08> elements)";
	}

	//==============================================================================
	@Override
	public String getDescription()
	{
		return "Add all 2D elements into a single 2D element collection object";
	}

}
