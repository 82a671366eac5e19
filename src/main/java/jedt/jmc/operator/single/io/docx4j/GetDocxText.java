/*
 * Exposes a traversal helper's text extraction as a formula operator, returning the string getText
 * produces for the given docx node without further processing.
 */
package jedt.jmc.operator.single.io.docx4j;

import jedt.action.docx4j.msword.traverse.TraverseDocx;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxText extends OperatorSingle<Child, String> {

    private TraverseDocx traverseDocx = new TraverseDocx();

    @Override
    public String transform(Child node) {
        String text = traverseDocx.getText(node);
        return (text);
    }

    @Override
    public String getDescription() {
        return ("Return the text content of a given docx document node.");
    }

}
