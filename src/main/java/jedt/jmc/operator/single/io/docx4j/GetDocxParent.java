/*
 * Returns the immediate parent of a docx node as a formula operator, giving null for a null node
 * instead of failing.
 */
package jedt.jmc.operator.single.io.docx4j;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxParent extends OperatorSingle<Child, Object> {

	@Override
	public Object transform(Child child) {
		return (child == null ? null : child.getParent());
	}

	@Override
	public String getDescription() {
		return ("Return the direct parent of a given docx document node.");
	}

}
