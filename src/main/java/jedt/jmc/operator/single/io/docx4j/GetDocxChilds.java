/*
 * Lists the direct children of a docx node as a formula operator. docx4j's traversal helper
 * supplies the raw child list, JAXBElement wrappers are unwrapped to the XML objects inside, and
 * the result is a fresh ObjectList.
 */
package jedt.jmc.operator.single.io.docx4j;

import java.util.List;

import javax.xml.bind.JAXBElement;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.docx4j.TraversalUtil;
import org.docx4j.XmlUtils;
import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxChilds extends OperatorSingle<Child, List<Object>> {

    @Override
    public List<Object> transform(Child parent) {
        List<Object> childs = new ObjectList<>();
        List<Object> _childs = TraversalUtil.getChildrenImpl(parent);
        // When the traversal helper has no child list for the node, the result is an empty list,
        // not null.
        if (_childs == null) {
            return (childs);
        }

        // get xml elements
        for (Object _child : _childs) {
            // An element held in a JAXBElement appears as the element itself, while other objects
            // pass through unchanged.
            childs.add(_child instanceof JAXBElement ? XmlUtils.unwrap(_child) : _child);
        }

        return (childs);
    }

    @Override
    public String getDescription() {
        return ("Return all direct child elements of a given docx document node.");
    }

}
