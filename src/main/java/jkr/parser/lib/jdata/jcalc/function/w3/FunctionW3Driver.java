/*
 * Returns a browser WebDriver chosen by name, with optional settings passed as a map. The lookup
 * and construction are left to WebDriverUtils.getDriver.
 */
package jkr.parser.lib.jdata.jcalc.function.w3;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.utils.www.WebDriverUtils;

import org.openqa.selenium.WebDriver;

public class FunctionW3Driver extends Function {

	@SuppressWarnings({ "unchecked" })
	@Override
	public Object evaluate() throws EvalException {

		// Trimming and lowercasing let inputs such as " Firefox " match the same name as
		// "firefox".
		String name = ((String) args.get(0)).trim().toLowerCase();
		// The parameter map is optional. If it is missing, an empty map is passed so getDriver
		// always gets a non-null map.
		Map<String, Object> params = (args.size() >= 2?(Map<String, Object>) args.get(1):new LinkedHashMap<String, Object>());
		WebDriver driver = WebDriverUtils.getDriver(name, params);
		return driver;
	}

	@Override
	public String getUsage() {
		return "WebDriver W3DRIVER(String name, Map<String, Object> params)";
	}

	@Override
	public String getDescription() {
		return "return the driver for a browser with a given name (firefox, or internet explorer)";
	}

}
