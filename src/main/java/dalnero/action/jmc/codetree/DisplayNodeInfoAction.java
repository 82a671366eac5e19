/*
 * Turns the node currently selected in a code tree into descriptive text. For parse-tree nodes the
 * text depends on the node's type code; for code blocks it shows the block's text, wrapped in
 * braces unless it is a formula. Any other object gives its formatted string.
 */
package dalnero.action.jmc.codetree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.IFormula;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.function.IFunction;
import jkr.parser.iLib.math.formula.operator.IOperator;

import dalnero.action.jmc.JmcAction;
import dalnero.iAction.jmc.IDisplayNodeInfoAction;

public class DisplayNodeInfoAction extends JmcAction 
implements IDisplayNodeInfoAction {

	@Override
	public String getNodeInfo(TreePath path, JTree tree) {

		// A path of length one is the root, which gets empty text.
		if( path.getPathCount() == 1 ) {
			//main parent
			return "";
		}

		StringBuilder strBuilder = new StringBuilder();
		// The path parameter is used only for its length; the node described is the tree's last
		// selected one.
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		Object objNode = treeNode.getUserObject();

		if(objNode instanceof INode) {

			INode node = (INode)objNode;		
			strBuilder.append("type: ");
			// Each listed code appends its label and details, and any other code leaves only
			// "type: ". For example, code 5 with three children gives "type:  args; \nnumber of
			// args=3".
			switch(node.getType()) {
			case 1: strBuilder.append(" number; " + "\nvalue=" + FormatUtils.format(node.getValue()));
			break;
			case 2: strBuilder.append(" string; " + "\nvalue=" + node.getValue());
			break;
			case 5: strBuilder.append(" args; " + "\nnumber of args=" + node.getChildren().size());
			break;
			case 6: {
				IFunction f = node.getFunction();
				String fPath = f.getClass().getName();
				strBuilder.append(" function; " + "\ndescription: " +  f.getDescription() + "\n" +
						"code path: " + fPath + "\n" +
						"value=" + FormatUtils.format(node.getValue()));
			}
			break;
			case 4: strBuilder.append(" variable; " + "\nname=" + node.getCodeBlock().getName() + "; " + "value=" + FormatUtils.format(node.getValue()));
			break;
			case 7: {
				IOperator op = node.getOperator().getOperatorExecuted();
				// When no operator was executed, the text reports it as unregistered and shows no
				// value.
				if(op == null){
					strBuilder.append(" operator; " + 
							"\ndescription: " + "operator " + node.getOperator() + " is not registered for the arguments and was not executed");					
				}
				else {
					String opPath = op.getClass().getName();
					strBuilder.append(" operator; " + "\ndescription: " +  op.getDescription() + "\n" +
							"code path: " + opPath + "\n" +
							"value= " + FormatUtils.format(node.getValue()));
				}
			}
			break;
			default: break;
			}

		} else if(objNode instanceof ICodeBlock) {
			String name = ((ICodeBlock)objNode).getName();
			strBuilder.append(name + " = ");
			ICodeBlock formula = (ICodeBlock)objNode;
			// Blocks that are not formulas are wrapped as "name = {\n...}" around their
			// toString(true) text.
			if(!(formula instanceof IFormula)) {
				strBuilder.append("{\n");
			}
			if( formula != null ) {
				strBuilder.append(formula.toString(true));
			}
			if(!(formula instanceof IFormula)) {
				strBuilder.append("}");
			}
			// A note is added only for disabled blocks.
			if(formula.isEnabled() == false) {				
				strBuilder.append("\nenabled: false");
			}
		} else {
			// Plain labels, such as the branch headings, are shown through their formatted
			// toString.
			strBuilder.append(FormatUtils.format(objNode.toString())); 
		}

		return strBuilder.toString();

	}

}
