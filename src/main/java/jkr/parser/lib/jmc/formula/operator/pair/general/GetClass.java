package jkr.parser.lib.jmc.formula.operator.pair.general;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPairClass;

/**
 * Binary "." operator with priority 4: element, field, method or function-value access.
 */
public class GetClass extends OperatorPairClass {

	public GetClass() {
		super();
		// Object joins includeClasses, as for ~ and |; priority 4 is the lowest number here.
		this.includeClasses.add("Object");
		this.symbol = ".";
		this.priority = 4;
	}

}
