package jkr.parser.lib.jdata.jcalc.operator.pair.calc;

import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class AssignRightDataNode extends OperatorPair<DataNode, DataNode, DataNode> {

/*	- Assigns a node y as a child to a node x and returns x.
*/
	
	@Override
	public DataNode transform(DataNode node, DataNode child) {

		// The parent is returned, so several assign-right operations can be chained on one node.
		node.addChild(child);
		return node;
	}

	@Override
	public String getDescription() {
		return "Add a data node as a child to another data node.";
	}

}
