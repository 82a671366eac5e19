/*
 * Builds a two-variable function from a nested map given as the first argument. getMappingType
 * inspects the first value of the map. If that value is a one-variable function, the map is
 * treated as x => f(y) and given to a CodeFunctionMapXFY; otherwise it is treated as x => (y => v)
 * and given to a CodeFunctionMapXYV. evaluate(INode) fills args before evaluate() runs, and
 * mappingType is recomputed on each call.
 */
package jkr.parser.lib.jmc.formula.function.fx;

import java.util.Iterator;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXFY;
import jkr.parser.iLib.math.formula.objects.function.ICodeFunctionMapXYV;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunction;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionMapXFY;
import jkr.parser.lib.jmc.formula.objects.function.CodeFunctionMapXYV;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class FunctionFXYMap< X extends Comparable<X>, Y extends Comparable<Y>, V> extends Function {

	// Holds 0 for a map of x to functions, 1 for a map of x to inner maps, and -1 for an empty
	// map.
	private int mappingType;

	@Override
	public Object evaluate(INode node) throws EvalException {
		
		argNodes = getArgNodeList(node);		
		args = getArgumentList(node);
	
		return evaluate();
	}
	
	@Override
	public Object evaluate() throws EvalException {
		
		CodeFunction<V> F = null;
		mappingType = getMappingType(); 

		if(mappingType==0) {
			Map<X, IFunctionX<Y, V>> xfyMapping = (Map<X, IFunctionX<Y, V>> ) args.get(0);
			F = new CodeFunctionMapXFY();
			((ICodeFunctionMapXFY)F).setMappingParameters(xfyMapping);
		}
		else if(mappingType==1) {
			Map<X, Map<Y, V>> xyvMapping = (Map<X, Map<Y, V>>)args.get(0);
			F = new CodeFunctionMapXYV();
			((ICodeFunctionMapXYV)F).setMappingParameters(xyvMapping);
		}
		// An empty mapping gives type -1, so neither branch runs and null is returned.
		return F;
	}

	@Override
	public String getUsage() {
		return "IFunctionXY FXYMAP(Map<X extends Comparable<X>, Map<Y extends Comparable<Y>, V>"
				+ "> mapping, V> mapping);";
	}

	@Override
	public String getDescription() {
		return "Return function f(x, y) object based on  given mapping x=>(y=>f)."
				+ " For the values x that do not belong to the set of mapping keys {xi},"
				+ " the function interpolates the value using the values fa=f(xa, y)"
				+ " and fb=f(xb, y) at two neighbor keys xa<x<xb.";
	}
	
	private int getMappingType() {
		
		Map<X, Object> mapping = (Map<X, Object>) args.get(0);
		// Only the first value in iteration order is examined; the remaining values are cast along
		// with the whole map without being checked.
		Iterator itX = mapping.values().iterator();
		
		if(itX.hasNext()) {
			Object f = itX.next();
			if(f instanceof IFunctionX) return 0;
			else return 1;
		}

		return -1;
	}

}
