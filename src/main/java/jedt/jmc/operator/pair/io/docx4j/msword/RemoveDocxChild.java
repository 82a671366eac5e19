/*
 * Pair operator that removes a child of a docx node at a numeric index via EditDocx, returning the
 * parent so further edits apply to it.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class RemoveDocxChild extends OperatorPair<Child, Number, Child> {
	
	private EditDocx editDocx;
	
	public RemoveDocxChild() {
		
		this.editDocx = new EditDocx();
	}

	public Child transform(Child parent, Number index) {
		this.editDocx.removeChild(parent, index);
		return parent;
	}

	public String getDescription() {
		return "Remove i-th child of a given docx node.";
	}
}
