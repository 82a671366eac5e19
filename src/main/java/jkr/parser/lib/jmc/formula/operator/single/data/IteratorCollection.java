/*
 * Wraps a collection's own iterator in an ObjectIterator so formulas can step through the
 * collection.
 */
package jkr.parser.lib.jmc.formula.operator.single.data;

import java.util.Collection;
import java.util.Iterator;

import jkr.parser.lib.jmc.formula.objects.data.ObjectIterator;
import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

/**
 * Iterator operator class that can be used to define iterators for a given collection.
 *
 */
public class IteratorCollection extends OperatorSingle<Collection<Object>, Iterator<Object>> {

    public IteratorCollection() {
        super();
    }

    @Override
    public Iterator<Object> transform(Collection<Object> C) {
        // A null collection throws here; each call starts a fresh iterator at the beginning of the
        // collection.
        return new ObjectIterator<Object>(C.iterator());
    }

    @Override
    public String getDescription() {
        return "Create a collection iterator object that wraps the underlying collection iterator.";
    }

}
