/*
 * Builds the object operator library from a get class and an inc class, each with two handlers
 * chosen by the type of the right operand. Get evaluates an IMethodsObject, either with an
 * ObjectMap of arguments or with just a method name. Inc updates an IWrapperObject in place from a
 * Number or a List. Both classes are then stored under their symbols.
 */
package jkr.parser.lib.jmc.formula.operator.pair.library;

import java.util.List;

import jkr.parser.iLib.math.formula.objects.general.IMethodsObject;
import jkr.parser.iLib.math.formula.objects.general.IWrapperObject;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;
import jkr.parser.lib.jmc.formula.operator.pair.general.GetClass;
import jkr.parser.lib.jmc.formula.operator.pair.general.IncClass;
import jkr.parser.lib.jmc.formula.operator.pair.object.GetMethodValue;
import jkr.parser.lib.jmc.formula.operator.pair.object.GetMethodValueByName;
import jkr.parser.lib.jmc.formula.operator.pair.object.IncWrapperList;
import jkr.parser.lib.jmc.formula.operator.pair.object.IncWrapperNum;

/**
 * A standard library that collects all object classes.
 * 
 *
 */
public class LibraryOperatorPairObject extends LibraryOperatorPair {

	// Add all classes here
	protected IOperatorPairClass get;
	protected IOperatorPairClass inc;
	
	@Override
	protected void registerOperators() {
		get = new GetClass();
		inc = new IncClass();
		
		// Add all operators
		get.addOperator(IMethodsObject.class,ObjectMap.class, new GetMethodValue());
		// A String right operand is put into a new map under the single key "method", so a bare
		// name is evaluated with no other arguments.
		get.addOperator(IMethodsObject.class,String.class, new GetMethodValueByName());
		// A Number is added to a numeric wrapped value; a List is appended to a wrapped list.
		inc.addOperator(IWrapperObject.class, Number.class, new IncWrapperNum());
		inc.addOperator(IWrapperObject.class, List.class, new IncWrapperList());
		
		// Add all classes to library
		library.put(get.getSymbol(), get);
		library.put(inc.getSymbol(), inc);
	}	
}
