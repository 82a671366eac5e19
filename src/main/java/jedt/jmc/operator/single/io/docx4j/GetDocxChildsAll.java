/*
 * Collects every descendant of a docx node in depth-first pre-order. transform seeds an empty
 * ObjectList, and addChilds appends each child, unwrapped from any JAXBElement, before descending
 * into it.
 */
package jedt.jmc.operator.single.io.docx4j;

import java.util.List;

import javax.xml.bind.JAXBElement;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import org.docx4j.TraversalUtil;
import org.docx4j.XmlUtils;
import org.jvnet.jaxb2_commons.ppp.Child;

public class GetDocxChildsAll extends OperatorSingle<Child, List<Object>> {

    @Override
    public List<Object> transform(Child parent) {
        List<Object> childs = new ObjectList<>();
        addChilds(parent, childs);
        return (childs);
    }

    @Override
    public String getDescription() {
        return ("Return all direct and indirect childs of a given docx document node.");
    }

    /**
     * Appends to the shared list in place. For a node with children A and B, where A has a child
     * A1, the list becomes A, A1, B.
     */
    private void addChilds(Object parent, List<Object> childs) {
        // A null result from the helper marks a leaf and ends this branch.
        List<Object> _childs = TraversalUtil.getChildrenImpl(parent);

        // unwrap xml elements and descend into each child
        if (_childs != null) {
            for (Object _child : _childs) {
                childs.add(_child instanceof JAXBElement ? XmlUtils.unwrap(_child) : _child);
                addChilds(_child, childs);
            }
        }
    }

}
