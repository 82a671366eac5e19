/*
 * Builds a DataCalculator from a formula call but does not start it, so the caller must still call
 * execute. The first argument is a single DataNode or a list of them, and each one is added as a
 * child of the calculator's root.
 */
package jkr.parser.lib.jdata.jcalc.function.action;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jdata.calculator.DataCalculator;
import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.function.Function;

import org.openqa.selenium.WebDriver;

public class FunctionDataCalc extends Function {

	@Override
	public Object evaluate() throws EvalException {
		
		List<DataNode> nodes = new ArrayList<DataNode>();
		
		if (args.get(0) instanceof DataNode) {
			
			DataNode node = (DataNode)args.get(0);
			nodes.add(node);
			
		} else
			nodes = (List<DataNode>)args.get(0);
		
		DataCalculator calc = new DataCalculator();
		
		if (args.size() >= 2 && args.get(1) instanceof WebDriver) {
			
			WebDriver webDriver = (WebDriver)args.get(1);
			calc.setWebDriver(webDriver);
			
		}
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		
		// The options map may come second or third, as in (nodes, map) or (nodes, driver, map);
		// with neither, an empty map leaves the timeout at zero.
		if (args.size() >= 2 && args.get(1) instanceof Map) {
			
			params = (Map<String, Object>)args.get(1);
			
		} else if (args.size() >= 3 && args.get(2) instanceof Map)
			params = (Map<String, Object>)args.get(2);
		
		calc.setParameters(params);
		calc.addChilds(nodes);
		
		return calc;
		
	}

	@Override
	public String getUsage() {
		
		return "DataCalcultor DATACALC()";
		
	}

	@Override
	public String getDescription() {
		
		return "Return the calculator to perform scaring web data";
		
	}

}
