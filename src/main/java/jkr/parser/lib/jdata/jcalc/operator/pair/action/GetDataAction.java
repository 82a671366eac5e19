/*
 * Implements the get operator for a data action and a key. It gathers that key's value from each
 * result map the action produced, keeping the results' order.
 */
package jkr.parser.lib.jdata.jcalc.operator.pair.action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetDataAction extends OperatorPair<DataAction, String, List<Object>> {

	@Override
	public List<Object> transform(DataAction action, String key) {

		List<Map<String, Object>> results = action.getResults();
		List<Object> values = new ArrayList<Object>();
		if(results != null){
			for(Map<String, Object> res:results){
				// The check uses containsKey, so maps without the key are skipped. A key that is
				// present but mapped to null still adds a null entry.
				if(res.containsKey(key)){
					Object value = res.get(key);
					values.add(value);
				}
			}
			return values;
		}else{
			// If the action has no results (null), an empty list is returned rather than null.
			return values;
		}
	}

	@Override
	public String getDescription() {
		return "Get the result of data action execution using a given key.";
	}

}
