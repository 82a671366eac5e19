/*
 * Removes a node from its docx document through an editing helper and returns, as the operator
 * result, whatever removeNode gives back.
 */
package jedt.jmc.operator.single.io.docx4j;

import jedt.action.docx4j.msword.edit.EditDocx;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.jvnet.jaxb2_commons.ppp.Child;

public class RemoveDocxNode extends OperatorSingle<Child, Object> {

    private EditDocx editDocx = new EditDocx();

    @Override
    public Object transform(Child node) {
        Object parent = editDocx.removeNode(node);
        return (parent);
    }

    @Override
    public String getDescription() {
        return ("Remove the node from the docx document.");
    }

}
