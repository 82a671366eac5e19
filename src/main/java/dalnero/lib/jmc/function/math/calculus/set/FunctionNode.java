/*
 * Builds a tree node for the formula language. The first argument becomes the node's state, and an
 * optional map may supply its data, parents and children.
 */
package dalnero.lib.jmc.function.math.calculus.set;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.lib.math.calculus.set.node.tree.TreeNode;

/**
 * Generates a new {@link ITreeNode} object with a given state x, 
 * data value, list of children nodes and parent node.
 * 
 *
 */
public class FunctionNode extends Function {
	
	/**
	 * Constructor
	 */
	public FunctionNode() {
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// A fresh node is created on each call, so nodes from separate calls share only the
		// objects passed in.
		ITreeNode<Object> node = new TreeNode<Object>();
		node.setState(args.get(0));
		Map<String,Object> params = args.size() >= 2 ?
				(Map<String,Object>) args.get(1) : 
				new LinkedHashMap<String,Object>();
		// Keys are matched exactly in lower case. The parents and children values are passed as
		// raw lists, with no check on their elements.
		if (params.containsKey("data")) node.setData(params.get("data"));
		if (params.containsKey("parents")) node.setParents((List) params.get("parents"));
		if (params.containsKey("children")) node.setChildren((List) params.get("children"));
		return node;
	}
	
	@Override
	public String getUsage() {
		return "ITreeNode NODE(Object x, Map<DATA=>data, CHILDREN=>List<ITreeNode> children, PARENTS=>ITreeNode parent);";
	}
	
	@Override
	public String getDescription() {
		return "Generates a new ITreeNode object with a given state x, " +
			   "data value, list of children nodes and parent node.";
	}

}
