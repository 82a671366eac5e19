/*
 * Pair operator that hands a docx node and a string to EditSdtRuns.wrapInStdElement and returns
 * the node it was given, not a new wrapper element.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditSdtRuns;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.jvnet.jaxb2_commons.ppp.Child;

public class EncloseDocxNode extends OperatorPair<Child, String, Child>{
	
	private EditSdtRuns editSdtFields;
	
	public EncloseDocxNode () {
		this.editSdtFields = new EditSdtRuns();
	}

	@Override
	public Child transform(Child node, String val) {
		this.editSdtFields.wrapInStdElement(node, val);
		return node;
	}

	@Override
	public String getDescription() {
		return "Wrap all given String values into std element in a given docx Child element";
	}

}
