/*
 * Builds a mapping-based one-variable function from the map given as the first argument.
 * evaluate(INode) fills argNodes and args from the node and then calls evaluate(). evaluate()
 * hands the map to a new CodeFunctionMapXV and returns that object. Keys are bounded by
 * Comparable.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import java.util.Map;

import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXV;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionMapXV;

public class FunctionFXMap<X extends Comparable<X>, V> extends Function {

	
	@Override
	public Object evaluate(INode node) throws EvalException {
		
		argNodes = getArgNodeList(node);		
		args = getArgumentList(node);
	
		return evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {

		// The cast is unchecked, so a first argument that is not a Map fails here with a
		// ClassCastException.
		Map<X, V> functionMapping = (Map<X, V>) args.get(0);
		
		ICodeFunctionMapXV<X, V> F = new CodeFunctionMapXV<X, V>();
		
		F.setMappingParameters(functionMapping);
				
		return F;
	}

	@Override
	public String getUsage() {
		return "IFunctionX FXMAP(Map<X extends Comparable<X>, V> mapping);";
	}

	@Override
	public String getDescription() {
		return "Return function f(x) object based on  given mapping xi=>fi."
				+ " For the values x that do not belong to the set of mapping keys {xi},"
				+ " the function interpolates the value using the values fa=f(xa)"
				+ " and fb=f(xb) at two neighbor keys xa<x<xb.";
	}

}
