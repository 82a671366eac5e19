/*
 * Applies run styling to a docx node by passing the node and its nested parameter map to an
 * EditDocx helper, then returns the same node so further operators act on it.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import java.util.Map;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class AccentDocxNode extends OperatorPair<Child, Map<String, Map<String, Object>>, Child>{
	
	private EditDocx editDocx;
	
	public AccentDocxNode() {
		this.editDocx = new EditDocx();
	}

	public Child transform(Child node, Map<String, Map<String, Object>> params) {
		editDocx.setRunStyle(node, params);
		return node;
	}

	public String getDescription() {
		return "Highlight the docx node using a given map of parameters";
	}
}
