/*
 * Holds one vertex of the formula tree that FormulaParser builds; an integer type picks which
 * field carries the content, and the parser sets the parent and child links. The types used there
 * are 1 number, 2 string, 3 date, 4 code block, 5 argument list or empty argument, 6 function call
 * with its name and function, and 7 operator.
 */
package jkr.parser.lib.jmc.formula;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;

public class Node implements INode {

	//==========================================================
	// implementation of INode
	
	public Node(){
		this.children=new ArrayList<INode>();
	}
	
	/**
	 * Copies only the type and the function name; every other field is left at its default.
	 */
	public Node(Node node){
		this.type=node.type;
		if (node.functionName!=null){this.functionName=new String(node.functionName);}		
	}

	@Override
	public void setType(int type){this.type=type;}
	
	@Override
	public void setEnclosed(boolean isEnclosed) {this.isEnclosed=isEnclosed;}

	@Override
	public void setValue(Object value){this.value=value;}

	@Override
	public void setFormula(IFormula formula){this.formula=formula;}
	
	@Override
	public void setCodeBlock(ICodeBlock codeBlock){this.codeBlock=codeBlock;}
	
	@Override
	public void setFunctionName(String functionName){this.functionName=functionName;}
	
	@Override
	public void setFunction(IFunction function){this.function=function;}
	
	@Override
	public void setOperator(IOperatorClass operator){this.operator=operator;}
	
	/**
	 * Replaces the list object itself, so later addChild calls go into the caller's list.
	 */
	@Override
	public void setChildren(List<INode> list){this.children=list;}
	
	@Override
	public void setParent(INode parent){this.parent=parent;}
	
	@Override
	public void addChild(INode node){this.children.add(node);}
	
	@Override
	public int getType(){return this.type;}
	
	@Override
	public boolean isType(int type){if (this.type==type){return true;} return false;}

	@Override
	public boolean isEnclosed() {return this.isEnclosed;}
	
	@Override
	public Object getValue(){return this.value;}

	@Override
	public IFormula getFormula(){return this.formula;}
	
	@Override
	public ICodeBlock getCodeBlock(){return this.codeBlock;}
	
	@Override
	public String getFunctionName(){return this.functionName;}
	
	@Override
	public IFunction getFunction(){return this.function;}
	
	@Override
	public IOperatorClass getOperator(){return this.operator;}
	
	@Override
	public List<INode> getChildren(){return this.children;}

	@Override
	public INode getParent(){return this.parent;}
	
	@Override
	public String toString() {
		// Text form by type: type 3 dates, like any unlisted type, print as an empty string, and
		// types 1, 2, 4 and 7 need their value, code block or operator set.
		switch (type) {
			case 1: return this.value.toString();
			case 2: return "\"" + this.value.toString() + "\"";
			case 4: return this.codeBlock.getName();
			case 5: return "args";
			case 6: return this.functionName + "(...)";
			case 7: return this.operator.toString();
			default: return "";
		}
	}
	
	//==========================================================
	// private fields
	
	private int type;

	private IFormula formula;

	private ICodeBlock codeBlock;

	private String functionName;

	private Object value;

	private IFunction function;

	private IOperatorClass operator;

	private INode parent;
	
	private List<INode> children;
	
	private boolean isEnclosed = false;

	
}
