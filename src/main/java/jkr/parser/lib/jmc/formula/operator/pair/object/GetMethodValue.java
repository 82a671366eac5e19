package jkr.parser.lib.jmc.formula.operator.pair.object;

import java.util.Map;

import jkr.parser.iLib.math.formula.objects.general.IMethodsObject;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Class to get value of a given method of an object with given arguments.
 * 
 *
 */
public class GetMethodValue extends OperatorPair<IMethodsObject,Map<String,Object>,Object>{

	@Override
	public Object transform(IMethodsObject method, Map<String, Object> params) {
		
		// The map is passed through unchanged; choosing the method and its arguments is left to
		// the evaluate implementation of the object.
		Object v=method.evaluate(params);
		return v;
	}

	@Override
	public String getDescription() {
		return "Evaluate a given method (specified by method key) of a given object using the args (specified by args key).";
	}

}
