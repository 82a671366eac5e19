package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "~" operator with priority 8: n copies of an object.
 */
public class CopyClass extends OperatorPairClass {

	public CopyClass() {
		super();
		// Object is added to includeClasses, as for . and |.
		this.includeClasses.add("Object");
		this.symbol = "~";
		this.priority = 8;
	}

}
