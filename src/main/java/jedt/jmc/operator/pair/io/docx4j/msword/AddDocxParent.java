/*
 * Pair operator that calls EditDocx.replaceParent with the left operand as the new parent and the
 * right operand as the child.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class AddDocxParent  extends OperatorPair<Child, Child, Child> {
	
	private EditDocx editDocx;

	public AddDocxParent() {
		this.editDocx = new EditDocx();
	}

	@Override
	public Child transform(Child parent, Child child) {
		this.editDocx.replaceParent(parent, child);
		return parent;
	}

	@Override
	public String getDescription() {
		return "Add a parent node to a given child docx node.";
	}

}
