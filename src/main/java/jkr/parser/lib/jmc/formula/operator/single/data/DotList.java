package jkr.parser.lib.jmc.formula.operator.single.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectListDot;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * DotList operator class that can be used to transform
 * lists into dot-lists.  You can apply an operation to each element
 * in the dot list through an iteration through all elements in the list
 * and sequentially applying the operation to each element.
 *
 */
public class DotList extends OperatorSingle<List<Object>, List<Object>> {

    public DotList() {
        super();
    }

    @Override
    public List<Object> transform(List<Object> lst) {
        // Applying the operator to a dot-list unwraps it, so applying it twice gives back the
        // inner list.
        if (lst instanceof ObjectListDot) {
            return ((ObjectListDot)lst).getList();
        } else {
            // Wraps a plain list so that later operators act on each element.
            return new ObjectListDot<Object>(lst);
        }
    }

    @Override
    public String getDescription() {
        return "Create a dot-list object from a given list. An operator applied to a dot-list is "
                + "performed sequentially on each element of the dot-list. A dot-operation applied "
                + "to a dot-list returns the original list object.";
    }

}
