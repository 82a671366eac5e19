/*
 * Makes a marshalling helper available as a formula operator: transform passes the docx node to
 * marshalElement and returns the resulting XML string unchanged.
 */
package jedt.jmc.operator.single.io.docx4j;

import jedt.action.docx4j.msword.traverse.MarshalDocx;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxXml extends OperatorSingle<Child, String> {

	private MarshalDocx marshalAction = new MarshalDocx();

	@Override
	public String transform(Child elm) {
		String xml = marshalAction.marshalElement(elm);
		return (xml);
	}

	@Override
	public String getDescription() {
		return ("Return the xml content of a given docx document node.");
	}

}
