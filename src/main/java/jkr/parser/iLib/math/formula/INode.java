/*
 * Declares a node of a formula parse tree. Each node has an integer type code, an optional value,
 * and links to its formula and code block. For function or operator nodes it also holds the
 * function name, the IFunction handler or the operator class. Nodes form a tree through a parent
 * link, an ordered child list and an enclosed flag.
 */
package jkr.parser.iLib.math.formula;

import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;

public interface INode{
	/**
	 * These node type codes run from 0 to 7 and are separate from ICodeBlock's value types. For
	 * example, DATE is 3 here but 2 in ICodeBlock.
	 */
	public static final int DEFAULT = 0;
	public static final int VALUE = 1;
	public static final int STRING = 2;
	public static final int DATE = 3;
	public static final int VARIABLE = 4;
	public static final int ARGS = 5;
	public static final int FUNCTION = 6;
	public static final int OPERATOR = 7;
	
	
	/*====================================*
	 *     Setter methods   *
	 *====================================*/
	public void setType(int type);
	public void setValue(Object value);
	public void setFormula(IFormula formula);
	public void setCodeBlock(ICodeBlock codeBlock);
	public void setFunctionName(String funcName);
	/**
	 * A function node can carry both a name and its IFunction handler, and each is set by its own
	 * method.
	 */
	public void setFunction(IFunction function);
	public void setOperator(IOperatorClass opClass);
	public void setParent(INode parent);
	public void setChildren(List<INode> childList);
	public void addChild(INode child);
	public void setEnclosed(boolean isEnclosed);
	

	/*====================================*
	 *     Getter methods   *
	 *====================================*/
	public int getType();
	public boolean isType(int type);
	public Object getValue();
	public IFormula getFormula();
	public ICodeBlock getCodeBlock();
	public String getFunctionName();
	public IFunction getFunction();
	public IOperatorClass getOperator();
	public INode getParent();
	public List<INode> getChildren();
	public boolean isEnclosed();



}
