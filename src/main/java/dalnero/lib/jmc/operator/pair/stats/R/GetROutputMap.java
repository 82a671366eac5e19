/*
 * Collects standard-format output for several R objects in one call. Each name in the given map is
 * passed, together with its list of inner names, to getOutputStandard, and the result is stored
 * under that same name.
 */
package dalnero.lib.jmc.operator.pair.stats.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.stats.R.IROutput;

/**
 * The Class GetROutputMap.
 */
public class GetROutputMap extends OperatorPair<IROutput,Map<String,List<String>>,Map<String,Map<String,Object>>> {

	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#transform(java.lang.Object, java.lang.Object)
	 */
	@Override
	public Map<String,Map<String,Object>> transform( IROutput output , Map<String,List<String>> names ){

		// LinkedHashMap keeps the results in the order the names map is iterated. For example,
		// names {a, b} give out {a: ..., b: ...}.
		Map<String,Map<String,Object>> out = new LinkedHashMap<>();
		for (String name : names.keySet()) {
			List<String> inames = names.get(name);
			// The inner-name list is passed on unchanged, so a name mapped to null passes null to
			// the output object.
			Map<String,Object> iout = output.getOutputStandard(name, inames);
			out.put(name, iout);
		}
		
		return out;
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.operator.pair.OperatorPair#getDescription()
	 */
	@Override
	public String getDescription() {
		return "Get R output objects using the list of output object names.";
	}

	
}
