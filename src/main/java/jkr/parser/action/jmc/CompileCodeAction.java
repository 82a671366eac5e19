/*
 * Builds a text report of a parsed code block tree: the main block's variable table, each formula
 * as key=code string, and each formula's node tree in bracket form. Both recursive walks treat any
 * block that is not an IFormula as a container, wrapping its children in braces one margin level
 * deeper. setMainCodeBlock must be called before displayCompileOutput, which reads the stored
 * block.
 */
package jkr.parser.action.jmc;

import java.util.Map;

import jkr.parser.iAction.jmc.ICompileCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;

public class CompileCodeAction implements ICompileCodeAction {
	private ICodeBlock codeBlock;
	/**
	 * Indentation that appendMargin repeats once per nesting level; depth 2 gives eight spaces.
	 */
	private String margin = "    ";
	
	@Override
	public void setMainCodeBlock(ICodeBlock codeBlock) {
		this.codeBlock = codeBlock;
	}

	@Override
	public String displayCompileOutput() {
		StringBuilder sOut = new StringBuilder();
		
		ICodeBlockTable variableTable = codeBlock.getCodeBlockTable();
		
		sOut.append("Table of Variables: \n");
		// The table may be null, in which case only the heading is written.
		if (variableTable != null) {
			Map<String,ICodeBlock> keyToVarMap = variableTable.getKeyToCodeBlockMap();
			for (String key : keyToVarMap.keySet()) {
				ICodeBlock codeBlock = keyToVarMap.get(key);
				sOut.append(key + "\t=>\t" + codeBlock.getName() + "\n");
			}
		}

		sOut.append("\nList of Equations: \n");
		displayEquationList(codeBlock, sOut, 0);
		
		sOut.append("\nStructure of the Formulas:\n");
		displayFormulaStructure(codeBlock, sOut, 0);

		return sOut.toString();
	}
	
	/**
	 * Container blocks recurse with a deeper margin; formulas end the recursion with one "key=code
	 * string" line each.
	 */
	private void displayEquationList(ICodeBlock codeBlock, StringBuilder sout, int iMargin) {
		if (!(codeBlock instanceof IFormula)) {
			appendMargin(sout, iMargin);
			sout.append("{");
			for (ICodeBlock childBlock : codeBlock.getChildren().values()) {
				displayEquationList(childBlock, sout, iMargin+1);
			}
			sout.append("}");
			return;
		}
		
		appendMargin(sout, iMargin);
		
		sout.append(codeBlock.getKey() + "=" + codeBlock.getCodeBlockString() + "\n");
	}
	
	private void displayFormulaStructure(ICodeBlock codeBlock, StringBuilder sout, int iMargin) {
		if (!(codeBlock instanceof IFormula)) {
			appendMargin(sout, iMargin);
			sout.append("{");
			for (ICodeBlock childBlock : codeBlock.getChildren().values()) {
				displayFormulaStructure(childBlock, sout, iMargin+1);
			}
			sout.append("}");
			return;
		}
		
		appendMargin(sout, iMargin);
		
		// Display the tree structure of the formula;
		INode root = ((IFormula) codeBlock).getRootNode();
		sout.append(codeBlock.getKey() + " = " + getNodeStructure(root) + "\n");
	}
	
	/**
	 * Renders a node and its subtree in preorder as "[label, child, ...]", the label chosen by
	 * node.getType(); types outside the switch get an empty label, and a node whose code block is
	 * missing falls back to its raw value. Example: a root labelled + with leaves a and b yields
	 * "[+, [a], [b]]".
	 */
	private String getNodeStructure(INode node) {
		StringBuilder sOut = new StringBuilder();
		sOut.append("[");
		switch(node.getType()) {
		case 1 : 	sOut.append(node.getValue());
					break;
		case 2 : 	sOut.append(node.getValue());
					break;
		case 4 : 	ICodeBlock codeBlock = node.getCodeBlock();
					sOut.append(codeBlock == null ? node.getValue() : codeBlock.getKey());
					break;
		case 5 : 	sOut.append("args");
					break;
		case 6 : 	sOut.append(node.getFunctionName());
					break;
		case 7 : 	sOut.append(node.getOperator().getSymbol());
		}
		
		for (INode child : node.getChildren()) {
			sOut.append(", " + getNodeStructure(child));
		}
		
		sOut.append("]");
		return sOut.toString();
	}
	
	private void appendMargin(StringBuilder sout, int iMargin) {
		for (int i=0; i<iMargin; i++) {
			sout.append(margin);
		}
	}
}
