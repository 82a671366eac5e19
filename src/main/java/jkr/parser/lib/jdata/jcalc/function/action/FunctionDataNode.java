/*
 * Wraps one action in a DataNode for a calculator tree. The action is passed in ready-made or
 * created from a type name, takes its id from the second argument, and gets one parameter map or a
 * list of them from the third.
 */
package jkr.parser.lib.jdata.jcalc.function.action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionDataNode extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		DataAction action = null;
		
		if (args.get(0) instanceof DataAction)
			action = (DataAction)args.get(0);
		else {
			
			String type = (String)args.get(0);
			action = DataAction.newInstance(type);
			
		}
		
		String actionId = (String)args.get(1);
		action.setActionId(actionId);
		
		List<Map<String, Object>> params = new ArrayList<>();
		
		// A single map is wrapped in a list, and the calculator runs the action once for each map
		// in that list.
		if (args.get(2) instanceof Map) {
			
			Map<String, Object> param = (Map<String, Object>)args.get(2);
			params.add(param);
			
		} else
			params = (List<Map<String, Object>>)args.get(2);
		
		DataNode node = new DataNode();
		node.setAction(action);
		node.setParams(params);
		
		return node;
		
	}

	@Override
	public String getUsage() {
		
		return "DataNode DATANODE()";
		
	}

	@Override
	public String getDescription() {
		
		return "Return the node element of calculator tree.";
		
	}

}
