/*
 * Declares a code block that is also a formula. It holds a parse tree through a root node and a
 * list of leaf nodes, and it exposes its formula text and the set of code blocks it depends on.
 */
package jkr.parser.iLib.math.formula;

import java.util.List;
import java.util.Set;

import jkr.parser.iLib.math.code.ICodeBlock;

public interface IFormula extends ICodeBlock {

	/*====================================*
	 *     Setter Methods   *
	 *====================================*/
	public void setLeafNodes(List<INode> leafNodes);
	public void setRootNode(INode rootNode);
	public void updateFormulaRefs();
	
	/*====================================*
	 *     Getter Methods   *
	 *====================================*/
	public Set<ICodeBlock> getDependencySet();
	public List<INode> getLeafNodes();
	public INode getRootNode();
	/**
	 * Returns another IFormula instance, so callers can create formulas without naming a concrete
	 * class.
	 */
	public IFormula getNewFormula();
	public String getFormulaString();
	@Override
	public String toString(boolean withName);


}
