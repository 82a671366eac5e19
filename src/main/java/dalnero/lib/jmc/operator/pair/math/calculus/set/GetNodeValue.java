/*
 * Reads one field of a tree node, chosen by a string key, as a binary formula operator. A null
 * node gives null before the key is looked at. The keys data, state, parents and children each go
 * to the matching getter.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.set;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Get the tree node field specified by the key parameter; unknown keys
 * return the node itself.
 * 
 */
public class GetNodeValue extends OperatorPair<ITreeNode<Object>, String, Object> {

	@Override
	public Object transform(ITreeNode<Object> node, String key) {
		Object result = null;
		if (node == null) {
			return result;
		}
		if (key.equals("data")) {
			result = node.getData();
			
		} else if (key.equals("state")) {
			result = node.getState();
			
		} else if (key.equals("parents")) {
			result = node.getParents();
			
		} else if (key.equals("children")) {
			result = node.getChildren();
			
		} else {
			// Any other key, such as "name", lands here and returns the node itself rather than
			// null.
			result = node;
		}
		return result;
	}

	@Override
	public String getDescription() {
		return "Get the tree node field depending on the key parameter (data, state, parents, children).";
	}

}
