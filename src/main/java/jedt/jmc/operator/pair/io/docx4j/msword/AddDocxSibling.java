/*
 * Pair operator that adds the right operand as a sibling of the left through an EditDocx helper.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class AddDocxSibling extends OperatorPair<Child, Child, Child> {
	
	private EditDocx editDocx;
	
	public AddDocxSibling() {
		this.editDocx = new EditDocx();
	}

	/**
	 * Returns the original node, not the sibling, so a chain of plus operations keeps working from
	 * the same node.
	 */
	public Child transform(Child node, Child sibling) {
		this.editDocx.addSibling(node, sibling);
		return node;
	}

	public String getDescription() {
		return "Add a sibling node to a given docx node";
	}
}
