/*
 * Pair operator that replaces a docx node with a new node through EditDocx.replaceChild.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class ReplaceDocxChild extends OperatorPair<Child, Child, Child>{
	
	private EditDocx editDocx;
	
	public ReplaceDocxChild() {
		this.editDocx = new EditDocx();
	}

	/**
	 * Returns the replacement, so a chained expression continues from the new node.
	 */
	public Child transform(Child child, Child childNew) {
		this.editDocx.replaceChild(child, childNew);
		return childNew;
	}

	public String getDescription() {
		return "Replace one node of a docx document with another node.";
	}
}
