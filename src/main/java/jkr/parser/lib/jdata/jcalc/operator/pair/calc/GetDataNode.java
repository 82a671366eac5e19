package jkr.parser.lib.jdata.jcalc.operator.pair.calc;

import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetDataNode extends OperatorPair<DataNode, String, Object> {

/*	- Gets a field of a data node X for a key Y.
	- Possible keys are:
			• "action" - the data action of the node
			• "id" - the id of the node's action
			• "parameters" - the node parameters
			• "results" - the node results
*/
	
	private static String KEY_ACTION = "action";
	private static String KEY_ID = "id";
	private static String KEY_PARAMS= "parameters";
	private static String KEY_RESULTS = "results";
	
	@SuppressWarnings("unchecked")
	@Override
	public Object transform(DataNode node, String key) {

		// Keys are matched exactly and are case-sensitive; a null key throws, and an unknown key
		// returns null.
		if(key.equals(KEY_ACTION)){
			return node.getAction();
			
		}else if(key.equals(KEY_ID)){
			// This assumes the node has an action; with none it throws a NullPointerException.
			return node.getAction().getActionId();
			
		}else if(key.equals(KEY_PARAMS)){
			return node.getParams();
			
		}else if(key.equals(KEY_RESULTS)){
			return node.getResults();
		}
		else return null;
	}

	@Override
	public String getDescription() {
		return "Get parameter of a data node specified by the key.";
	}

}
