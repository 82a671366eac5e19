/*
 * Builds a DataAction from a formula call without running it: the first argument names the action
 * type, the second is its parameter map, and an optional third argument supplies a WebDriver.
 */
package jkr.parser.lib.jdata.jcalc.function.action;

import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jmc.formula.function.Function;

import org.openqa.selenium.WebDriver;

public class FunctionDataAction extends Function {

	/**
	 * Store the current working log file path.
	 */
	private String logFilePath = "resources/jlab/code/logs/";
	
	@Override
	public Object evaluate() throws EvalException {
		
		String name = (String)args.get(0);
		Map<String, Object> params = (Map<String, Object>)this.args.get(1);
		
		DataAction action = DataAction.newInstance(name);
		action.setLogFolderPath(logFilePath);
		action.setParameters(params);
		
		// A third argument that is not a WebDriver is ignored, so the action keeps whatever driver
		// it had by default.
		if (args.size() >= 3 && args.get(2) instanceof WebDriver) {
			
			WebDriver driver = (WebDriver)args.get(2);
			action.setWebDriver(driver);
			
		}
		
		return action;
		
	}

	@Override
	public String getUsage() {
		
		return "";
		
	}

	@Override
	public String getDescription() {
		
		return "return a basic generated action or a composite action created as a sequence of other actions.";
		
	}

}
