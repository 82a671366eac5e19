package jkr.parser.iLib.math.formula.operator;

/**
 * Operator classes compare with one another, so they can be ordered by priority.
 */
public interface IOperatorClass extends Comparable<IOperatorClass> {
	
	/**
	 * Returns the priority of this operator
	 */
	public int getPriority();
	public String getSymbol();
	
	public IOperator getOperatorExecuted();
	public IOperatorClass newInstance();
}
