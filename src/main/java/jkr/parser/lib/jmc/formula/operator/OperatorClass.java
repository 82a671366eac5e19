/*
 * Base for operator classes carrying a symbol, a priority ordered by compareTo, and the operator
 * last executed, plus helpers for number tests and class inclusion.
 */
package jkr.parser.lib.jmc.formula.operator;

import jkr.parser.iLib.math.formula.operator.IOperator;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;

public abstract class OperatorClass implements IOperatorClass {

	protected String symbol;
	/**
	 * No default: subclasses must set it before getPriority or compareTo, which unbox it and fail
	 * on null.
	 */
	protected Integer priority;
	protected IOperator operator;

	public OperatorClass() {

		symbol = "";

	}

	public String getSymbol() {

		return symbol;
	}

	public int getPriority() {

		return priority;
	}

	public IOperator getOperatorExecuted() {

		return operator;
	}

	public int compareTo(IOperatorClass op) {

		return this.priority.compareTo(op.getPriority());
	}

	public String toString() {

		return symbol;
	}

	protected boolean isNumber(Object x) {

		if (x instanceof Number || x instanceof Integer || x instanceof Long || x instanceof Double
				|| x instanceof Float) {
			return true;
		}
		return false;
	}

	protected boolean includeClass(Class<?> cls, boolean inclInterfaces, boolean inclSuperClasses) {
		if ((inclInterfaces && cls.isInterface()) || (inclSuperClasses && cls.isLocalClass())) {
			return true;
		}
		return false;
	}

}
