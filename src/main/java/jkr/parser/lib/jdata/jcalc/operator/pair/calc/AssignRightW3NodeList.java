package jkr.parser.lib.jdata.jcalc.operator.pair.calc;

import java.util.List;

import jkr.parser.lib.jdata.calculator.DataNode;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class AssignRightW3NodeList extends OperatorPair<DataNode, List<DataNode>, DataNode> {
	
/*	- Assigns every node of a list Y as a child to a node X
		and returns X.
*/

	@Override
	public DataNode transform(DataNode node, List<DataNode> childs) {

		// Children are added in list order; an empty list leaves the node unchanged.
		for(DataNode child:childs)
			node.addChild(child);
		return node;
	}

	@Override
	public String getDescription() {
		return "Add a list of data nodes as childs to a given data node.";
	}

}
