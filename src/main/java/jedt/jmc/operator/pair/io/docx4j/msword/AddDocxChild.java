/*
 * Pair operator that attaches the right operand as a child of the left through an EditDocx helper.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class AddDocxChild  extends OperatorPair<Child, Child, Child> {
	
	private EditDocx editDocx;

	public AddDocxChild() {
		this.editDocx = new EditDocx();
	}

	@Override
	public Child transform(Child parent, Child child) {
		this.editDocx.addChild(parent, child);
		return child;
	}

	@Override
	public String getDescription() {
		return "Add a child node to the docx node.";
	}

}
