/*
 * Base for calculator objects: setParameter collects named inputs for each subclass's run method,
 * and getOutputObject yields null.
 */
package jkr.parser.lib.jmc.formula.objects.general;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.objects.general.ICalculatorObject;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

public abstract class CalculatorObject extends OutputObject implements ICalculatorObject {

	protected Map<String, Object> keyToInputMap;

	public CalculatorObject() {
		keyToInputMap = new LinkedHashMap<>();
	}

	@Override
	public void setParameter(String key, Object obj) {
		// A repeated key replaces the earlier input but keeps its first position in the
		// LinkedHashMap.
		keyToInputMap.put(key, obj);
	}

	@Override
	public abstract void run(String key);

	@Override
	protected Object getOutputObject(final int index, final String key, final Object obj) {
		return null;
	}

}
