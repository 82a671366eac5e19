/*
 * Builds a Swing tree describing the code parsed by the calculator found in the inputs. It starts
 * from the main code block and its top-level children, then fills four branches: the code block
 * hierarchy, each block's variable table, the equations with their parse trees, and the dependency
 * graph. setJTree must be called before actionPerformed runs with a calculator. The new model then
 * replaces the one the tree had before.
 */
package dalnero.action.jmc.codetree;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;

import dalnero.action.jmc.JmcAction;
import dalnero.iAction.jmc.IDisplayFormulaTreeAction;

public class DisplayFormulaTreeAction extends JmcAction 
implements IDisplayFormulaTreeAction {

	/**
	 * Set on each action and read again in refreshEquationTree to get the dependency graph.
	 */
	private ICalculator calculator;

	/**
	 * The main block comes first, followed by its top-level direct children; the list is rebuilt
	 * on every action.
	 */
	private List<ICodeBlock> functionList;

	JTree tree;
	
	@Override
	public void setJTree(JTree tree) {
		this.tree = tree;
	}

	public void actionPerformed(ActionEvent e) {

		// With no calculator input nothing is rebuilt and the tree keeps its old model.
		calculator = (ICalculator)inputs.get(KEY_CALCULATOR);

		if(calculator != null) {
			//1) get main code block
			ICodeBlock mainCodeBlock = calculator.getCodeParser().getMainCodeBlock();
			//2) set up all top level code blocks
			this.setMainCodeBlock(mainCodeBlock);
			//3) refresh tree
			this.refreshEquationTree();
		}
	}	
	
	
	private void setMainCodeBlock(ICodeBlock mainCodeBlock) {
		
		functionList = new ArrayList<ICodeBlock>();
		
		functionList.add(mainCodeBlock);
		
		// Only direct children of the main block are checked; top-level blocks nested deeper are
		// not added here.
		for(ICodeBlock codeBlock: mainCodeBlock.getChildren().values()) {
			if(codeBlock.isTopLevel()) {
				functionList.add(codeBlock);
			}
		}
		
	}

	private void refreshEquationTree() {

		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("code tree structure:");	

		DefaultMutableTreeNode codeRootNode = new DefaultMutableTreeNode("code block tree: [code block name]");
		
		DefaultMutableTreeNode varTblRootNode = new DefaultMutableTreeNode("variable table tree: [key => name]");

		DefaultMutableTreeNode eqnRootNode = new DefaultMutableTreeNode("equations tree:  [name => formula]");
		
		DefaultMutableTreeNode locCodeRootNode = new DefaultMutableTreeNode("local code tree: [name => dependency graph]");
		
		rootNode.add(codeRootNode);
		rootNode.add(varTblRootNode);
		rootNode.add(eqnRootNode);
		rootNode.add(locCodeRootNode);

		// Each listed block gets a node with the same name under each of the first three branches.
		for(ICodeBlock codeBlock: functionList) {

			String varName = codeBlock.getName(); 

			DefaultMutableTreeNode codeNode = new DefaultMutableTreeNode(varName);
			this.buildCodeBlockTree(codeBlock, codeNode);			
			codeRootNode.add(codeNode);
			
			DefaultMutableTreeNode varTblNode = new DefaultMutableTreeNode(varName);
			this.buildVariableTableTree(codeBlock, varTblNode);
			varTblRootNode.add(varTblNode);

			DefaultMutableTreeNode eqnNode = new DefaultMutableTreeNode(varName);
			this.buildEquationTree(codeBlock, eqnNode);			
			eqnRootNode.add(eqnNode);
			
		}
		
		Map<ICodeBlock, Set<ICodeBlock>> dpndcyGraph = calculator.getDependencyGraph();
		
		// The dependency branch comes from the calculator's graph keys, not from functionList, so
		// it may list other blocks.
		for(ICodeBlock codeBlock: dpndcyGraph.keySet()) {
			
			String varName = codeBlock.getName();
			
			Set<ICodeBlock> dpndcySet = dpndcyGraph.get(codeBlock);			
			StringBuilder sout = new StringBuilder();
			sout.append(varName + "=>{");
			// The counter puts "; " before every name except the first: block f depending on g and
			// h gives "f=>{g; h}", and an empty set gives "f=>{}".
			int i = 0;
			for(ICodeBlock child: dpndcySet) {
				String childName = child.getName();
				sout.append((i == 0 ? "" : "; ") + childName);
				i++;
			}
			sout.append("}");
			
			DefaultMutableTreeNode locCodeNode = new DefaultMutableTreeNode(sout.toString());

			locCodeRootNode.add(locCodeNode);
		}

		// A fresh model replaces the previous one; revalidate and repaint make the tree show it.
		TreeModel treeModel = new DefaultTreeModel(rootNode);		
		tree.removeAll();
		tree.setModel(treeModel);
		tree.revalidate();
		tree.repaint();
	}	

	
	/**
	 * Recursive: formulas become leaves and other blocks are expanded beneath their node. Because
	 * setUserObject replaces the label string, each node carries the ICodeBlock itself. A
	 * selection handler such as getNodeInfo relies on that object.
	 */
	private void buildCodeBlockTree(ICodeBlock codeBlock, DefaultMutableTreeNode codeNode) {

		for(ICodeBlock childBlock: codeBlock.getChildren().values()) {

			String childName =  childBlock.getName() + (childBlock instanceof IFormula ? "" : "{...}") ;
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(childName);
			childNode.setUserObject(childBlock);
			codeNode.add(childNode);

			if(childBlock instanceof IFormula) {
				//branch leaf
				continue;
			} else {
				//build code block tree
				this.buildCodeBlockTree(childBlock, childNode);
			}
		}

	}
	
	/**
	 * At each level the block's own key=>name table entries come first. Each non-formula child is
	 * then added as a named sub-node and recursed into, so nested tables appear after the parent's
	 * entries.
	 */
	private void buildVariableTableTree(ICodeBlock codeBlock, DefaultMutableTreeNode varTblNode) {

		ICodeBlockTable varTable = codeBlock.getCodeBlockTable();
		Map<String, ICodeBlock> keyToCodeBlockMap = varTable.getKeyToCodeBlockMap();
		for(String key: keyToCodeBlockMap.keySet()) {

			ICodeBlock childBlock = keyToCodeBlockMap.get(key);
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(key + "=>" + childBlock.getName());
			varTblNode.add(childNode);
		}
		
		for(ICodeBlock childBlock: codeBlock.getChildren().values()) {

			if(childBlock instanceof IFormula) {
				//branch leaf
				continue;
			} else {

				String childName =  childBlock.getName();
				DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(childName);
				varTblNode.add(childNode);

				this.buildVariableTableTree(childBlock, childNode);
			}
		}	

	}
	
	private void buildEquationTree(ICodeBlock codeBlock, DefaultMutableTreeNode codeNode) {

		for(ICodeBlock childBlock: codeBlock.getChildren().values()) {

			String childName =  childBlock.getName(); 

			if(childBlock instanceof IFormula) {

				IFormula formula = (IFormula)childBlock;
				// The name=code label is overwritten by setUserObject, so the node holds the
				// IFormula and the formula's parse tree is hung beneath it.
				DefaultMutableTreeNode formulaNode = new DefaultMutableTreeNode(childName + "=" + formula.getCodeBlockString());
				formulaNode.setUserObject(formula);

				INode node  = formula.getRootNode();
				codeNode.add(formulaNode);

				buildFormulaTree(node, formulaNode);

			} else {

				DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(childName + "{...}");
				codeNode.add(childNode);

				this.buildEquationTree(childBlock, childNode);
			}
		}
	}

	/**
	 * Depth-first copy of the INode tree; every Swing node wraps the INode itself. A null node
	 * adds nothing, and a null or empty child list makes a leaf.
	 */
	private void buildFormulaTree(INode node, DefaultMutableTreeNode root) {

		if( node == null ) return;

		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
		root.add(treeNode);

		List<INode> children = node.getChildren();

		if( children == null || children.size() <= 0 ) return;

		for(INode child: children) {			
			buildFormulaTree(child, treeNode);
		}
	}	
}
