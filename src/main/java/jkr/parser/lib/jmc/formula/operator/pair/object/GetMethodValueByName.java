package jkr.parser.lib.jmc.formula.operator.pair.object;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.objects.general.IMethodsObject;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Estimate a given method of a given object assuming that the method does not use any arguments.
 * 
 *
 */
public class GetMethodValueByName extends OperatorPair<IMethodsObject,String,Object>{

	@Override
	public Object transform(IMethodsObject method, String name) {
		
		// A LinkedHashMap keeps insertion order; only the method key is set, so the chosen method
		// is evaluated without any arguments.
		Map<String,Object> params=new LinkedHashMap<>();
		params.put("method", name);
		
		Object v=method.evaluate(params);
		return v;
	}

	@Override
	public String getDescription() {
		return "Estimate a given method (specifed by its name) of a given object assuming that the method does not use any arguments.";
	}

}
