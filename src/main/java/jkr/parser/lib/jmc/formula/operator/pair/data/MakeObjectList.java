package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Collection;
import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

/**
 * Create a list of objects. If exactly one parameter is a collection, the other
 * parameter is added to it; otherwise a new list of both parameters is created.
 *
 */
public class MakeObjectList extends OperatorPair<Object, Object, Object> {

	@Override
	public Object transform(Object x, Object y) {

        if (x instanceof Collection) {

            Collection<Object> cx = (Collection<Object>) x;
            // Two collections are not merged: the result is a new two-element list holding both
            // collections as elements.
            if (y instanceof Collection) {
                List<Object> z = new ObjectList<>();
                z.add(x);
                z.add(y);
                return z;
            }

            // Return the original collection x appended with object y
            cx.add(y);
            return cx;
        }

        if (y instanceof Collection) {
            Collection<Object> cy = (Collection<Object>)y;
            // The caller's collection y is changed and returned, with x appended at its end rather
            // than at its front.
            cy.add(x);
            return y;
        }

        List<Object> z = new ObjectList<>();
        z.add(x);
        z.add(y);
        return z;
	}

	@Override
	public String getDescription() {
		return "Create a list of objects.";
	}

}
