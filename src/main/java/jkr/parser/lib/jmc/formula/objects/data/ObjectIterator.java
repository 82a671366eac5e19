package jkr.parser.lib.jmc.formula.objects.data;

import java.util.Iterator;

/**
 * An iterator object of the formula language, passing on to the wrapped iterator.
 */
public class ObjectIterator<X> implements Iterator<X> {

	private Iterator<X> iterator;

	public ObjectIterator(Iterator<X> iterator) {
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public X next() {
		return iterator.next();
	}

	@Override
	public void remove() {
		// Removal support and its exceptions are those of the wrapped iterator; nothing is checked
		// here.
		iterator.remove();
	}

}
