package jkr.parser.lib.jmc.formula.objects.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list whose elements operators act on one by one (a dot-list).
 */
public class ObjectListDot<X> extends ArrayList<X> {

	public ObjectListDot() {
		super();
	}

	public ObjectListDot(Collection<? extends X> c) {
		super(c);
	}

	/**
	 * The elements as a plain list, which operators treat as a whole again.
	 */
	public List<X> getList() {
		// A fresh ArrayList: changing it leaves this dot-list alone, though the elements are
		// shared.
		return new ArrayList<X>(this);
	}

}
