/*
 * A code block holding a formula's source string, the root of its parsed node tree and its leaf
 * nodes. Text comes either from the stored string, prefixed by the block name, or from a walk of
 * the node tree. updateFormulaRefs writes the rebuilt text back into the stored string.
 * Dependencies are the distinct code blocks referenced by the leaf nodes, in first-seen order.
 */
package jkr.parser.lib.jmc.formula;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.operator.IOperatorClass;
import jkr.parser.iLib.math.formula.operator.single.IOperatorSingleClass;
import jkr.parser.lib.jmc.code.CodeBlock;

public class Formula extends CodeBlock implements IFormula {

	private List<INode> leafNodes = new ArrayList<INode>();
	
	private INode rootNode;
	
	
	public Formula(String input) {
		// Runs the no-argument constructor first, then stores the input in the inherited
		// formulaString field.
		this();
		this.formulaString = input;
	}
	
	
	public Formula() {
	}


	@Override
	public void setLeafNodes(List<INode> leafNodes) {
		this.leafNodes = leafNodes;
	}


	@Override
	public void setRootNode(INode rootNode) {
		this.rootNode = rootNode;
	}
	
	
	@Override
	public void updateFormulaRefs() {
		this.formulaString = this.toString(true);
	}
	
	
	@Override
	public IFormula getNewFormula() {
		return new Formula();
	}
	

	@Override
	public String getFormulaString() {
		String _formulaString = this.formulaString;
		for (ICodeBlock child : this.children.values()) {
			String key = child.getKey();
			String name = child.getNameShort();
			// replaceAll treats each key as a regular expression and each short name as a
			// replacement string, in which $ and \ have special meaning.
			_formulaString = _formulaString.replaceAll(key, name);
		}
		return _formulaString;
	}

	
	@Override
	public Set<ICodeBlock> getDependencySet() {
		// LinkedHashSet keeps the order in which leaves first reference each block and drops
		// repeats.
		Set<ICodeBlock> dependency = new LinkedHashSet<ICodeBlock>();
		for (INode node : this.leafNodes) {
			ICodeBlock codeBlock = node.getCodeBlock();
			if (codeBlock != null && !dependency.contains(codeBlock)) dependency.add(codeBlock);
		}
		return dependency;
	}
	
	
	@Override
	public List<INode> getLeafNodes() {
		return this.leafNodes;
	}
	
	
	@Override
	public INode getRootNode() {
		return this.rootNode;
	}
	
	
	@Override
	public String toString() {
		return this.toString(false);
	}

	@Override
	public String toString(boolean rebuild) {
		// Rebuilding yields only the expression text from the root node, with no "name=" prefix.
		return rebuild ? this.toString(this.rootNode) : 
			new StringBuilder().append(this.name).append("=").append(this.formulaString).toString();
	}
	
	
	// node types: 1 constant, 2 string, 4 function reference, 5 set, 6 function, 7 operation
	private String toString(INode node) {
		String sNode = "";
		switch (node.getType()) {
		// Only the first child is rendered: NEG becomes "-" and NOT becomes "!", while other names
		// are written as-is, so NEG over 3 gives "-3".
		case 6 :
			String funcName = node.getFunctionName();
			sNode = new StringBuilder()
				.append(funcName.equals("NEG") ? "-" : 
					funcName.equals("NOT") ? "!" : funcName)
				.append(this.toString(node.getChildren().get(0))).toString();
			break;
		case 5 :
			// Children are joined with commas, so constants 1 and 2 give "1,2".
			int i = 0;
			for (INode child : node.getChildren()) {
				 sNode = new StringBuilder().append(sNode).append(i == 0 ? "" : ",").append(this.toString(child)).toString();
				i++;
			}
			break;
		case 4 :
			sNode = node.getCodeBlock().getName();
			break;
		case 7 :
			IOperatorClass op = node.getOperator();
			List<INode> childs = node.getChildren();
			// A single operator goes before or after its one operand, depending on isLeft; any
			// other operator sits between the first two children, as in "a+b".
			if (op instanceof IOperatorSingleClass) {
				if (((IOperatorSingleClass)op).isLeft())
					sNode = new StringBuilder().append(op.toString()).append(this.toString(childs.get(0))).toString();
				else
					sNode = new StringBuilder().append(this.toString(childs.get(0))).append(op.toString()).toString();
			}
			else 
				sNode = new StringBuilder()
					.append(this.toString(childs.get(0)))
					.append(op.toString())
					.append(this.toString(childs.get(1))).toString();
			break;
		case 1 :
			sNode = new StringBuilder().append(node.getValue()).toString();
			break;
		case 2 :
			sNode = new StringBuilder().append("\"").append(node.getValue().toString()).append("\"").toString();
			break;
		}
		// Wrapping in parentheses happens after the node's own text is built, so an enclosed 1+2
		// yields "(1+2)". Types not handled above give "" before this step.
		if (node.isEnclosed())
			sNode = new StringBuilder ().append("(").append(sNode).append(")").toString();
		return sNode;
	}

}
