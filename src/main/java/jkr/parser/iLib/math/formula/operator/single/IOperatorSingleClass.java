package jkr.parser.iLib.math.formula.operator.single;

import java.util.Map;

import jkr.parser.iLib.math.formula.operator.IOperatorClass;

/**
 * Single-operand operator class that holds one basic operator per operand type and knows whether
 * it is written before or after its operand.
 */
public interface IOperatorSingleClass extends IOperatorClass {

	/**
	 * Sets information about position of the operator: left or right
	 * @param isLeft Defines whether operator should be placed to the left side of the operand
	 */
	public void setLeft(boolean isLeft);

	/**
	 * Defines whether the operator is left or not
	 * @return 'True'- left operator, 'false'- right operator
	 */
	public boolean isLeft();

	/**
	 * Converts input object to other one
	 * @param obj Input object
	 * @return Transformed object
	 */
	public Object transform(Object obj);

	/**
	 * Adds basic parser's operator responsible for the converting into basic type object
	 * @param type Type of the value to be converted (from type)
	 * @param operator Basic operator responsible for the converting
	 */
	public void addOperator(Class<?> type, IOperatorSingle<?, ?> operator);

	/**
	 * Return library of operator classes
	 * @return Library of operator classes
	 */
	public Map<Class<?>, IOperatorSingle<?, ?>> getOperators();

	/**
	 * Defines whether library contains given class
	 * @param cls Given class
	 * @return True- if library contains given class, false- otherwise
	 */
	public boolean containsClass(Class<?> cls);

}
