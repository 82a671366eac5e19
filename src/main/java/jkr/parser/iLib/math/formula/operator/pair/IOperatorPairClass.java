/*
 * Operator class with a nested map from first-operand class to second-operand class to pair
 * operator, an untyped transform, a registration check for a class pair, and a dot-operator flag.
 */
package jkr.parser.iLib.math.formula.operator.pair;

import java.util.Map;

import jkr.parser.iLib.math.formula.operator.IOperatorClass;

public interface IOperatorPairClass extends IOperatorClass {
	public Object transform(Object p1, Object p2);
	public void addOperator(Class<?> c1, Class<?> c2, IOperatorPair<?, ?, ?> operator);
	public Map<Class<?>, Map<Class<?>, IOperatorPair<?, ?, ?>>> getOperators();
	public boolean isDotOperator();
	public boolean containsClasses(Class<?> class1, Class<?> class2);
}
