package jkr.parser.lib.jmc.formula.operator.single.data;

import java.util.Iterator;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * NextElement operator class that can be used to obtain the next element of an iterator.
 *
 */
public class NextElement extends OperatorSingle<Iterator<Object>, Object> {

    public NextElement() {
        super();
    }

    @Override
    public Object transform(Iterator<Object> iter) {
        // An exhausted iterator yields null instead of throwing, so null also stands for the end.
        Object x = iter.hasNext() ? iter.next() : null;
        return x;
    }

    @Override
    public String getDescription() {
        return "Return the next element of an iterator object.";
    }

}
