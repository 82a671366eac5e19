/*
 * Output object whose key lookup returns null for every key.
 */
package dalnero.lib.jmc.objects.math.set;

import jkr.parser.lib.jmc.formula.objects.OutputObject;

public class OutputSetR3 extends OutputObject {

	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		return null;
	}

}
