package jkr.parser.lib.jmc.formula.objects.display;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.calculator.IConsole;

/**
 * An action bound to a console key by _ACTION; subclasses are created by class name and do their
 * work in runAction.
 */
public abstract class ActionObject {

	protected String key;
	protected IConsole console;
	/**
	 * Starts empty and keeps insertion order; setParams replaces the map itself rather than
	 * copying its entries.
	 */
	protected Map<String, Object> params = new LinkedHashMap<String, Object>();

	/**
	 * The no-argument constructor lets subclasses be created by class name.
	 */
	public ActionObject() {
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setConsole(IConsole console) {
		this.console = console;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public abstract void runAction();

}
