/*
 * Builds the ancestor chain of a docx node, nearest parent first: addParents follows getParent
 * links upward and appends each one to a shared ObjectList.
 */
package jedt.jmc.operator.single.io.docx4j;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxParents extends OperatorSingle<Child, List<Object>> {

	@Override
	public List<Object> transform(Child child) {
		List<Object> parents = new ObjectList<>();
		addParents(child, parents);
		return (parents);
	}

	@Override
	public String getDescription() {
		return ("Return all direct and indirect parent nodes of a given docx document node.");
	}

	/**
	 * Needs a non-null child. The walk stops at a null parent, or after appending a parent that is
	 * not a Child.
	 */
	private void addParents(Child child, List<Object> parents) {
		Object parent = child.getParent();
		if (parent != null) {
			parents.add(parent);
			if (parent instanceof Child) {
				addParents((Child) parent, parents);
			}
		}
	}

}
