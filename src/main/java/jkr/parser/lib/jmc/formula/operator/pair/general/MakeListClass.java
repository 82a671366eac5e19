package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "|" operator with priority 8: list of two objects.
 */
public class MakeListClass extends OperatorPairClass {

	public MakeListClass() {
		super();
		// Object is added to includeClasses, as for ~ and the . operator.
		this.includeClasses.add("Object");
		this.symbol = "|";
		this.priority = 8;
	}

}
