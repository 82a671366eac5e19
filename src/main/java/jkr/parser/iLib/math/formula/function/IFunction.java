/*
 * Contract for a callable formula function: a caller supplies the arguments and a calculator, then
 * evaluates it either on its own or against a formula node, with failures reported as
 * EvalException. It also reports a level, progress as a percentage, and usage and description
 * text.
 */
package jkr.parser.iLib.math.formula.function;

import java.util.List;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;

public interface IFunction {
	public void setArgs(List<Object> args);
	public void setCalculator(ICalculator calculator);
	public Object evaluate(INode formulaNode) throws EvalException;
	public Object evaluate() throws EvalException;
	public int getLevel();
	public double getPercentageComplete();
	public String getUsage();
	public String getDescription();
}
