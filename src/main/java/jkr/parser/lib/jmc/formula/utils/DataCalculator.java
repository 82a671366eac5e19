/*
 * Provides relation algebra on maps where a value is a single object or a Set of targets:
 * inversion, composition and integer powers. mapPower builds on mapInverse and mapProduct, and all
 * three collect results through addKeyValuePair. When a key gets a second value, addKeyValuePair
 * turns the entry into an ObjectSet. For example, {a→1, b→{1,2}} inverts to {1→{a,b}, 2→b}.
 */
package jkr.parser.lib.jmc.formula.utils;

import java.util.Map;
import java.util.Set;

import jkr.parser.iLib.math.formula.utils.IDataCalculator;
import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;
import jkr.parser.lib.jmc.formula.objects.data.ObjectSet;

public class DataCalculator implements IDataCalculator {
	
	public Map<Object, Object> mapInverse(final Map<Object, Object> x) {
		final Map<Object, Object> y = new ObjectMap<>();
		for (final Object xkey : x.keySet()) {
			final Object xvalue = x.get(xkey);
			// A Set value means several targets. Each target maps back to the same key.
			if (xvalue instanceof Set<?>) {
				for (final Object xivalue : (Set<?>) xvalue)
					addKeyValuePair(y, xivalue, xkey);
			} else
				addKeyValuePair(y, xvalue, xkey);

		}
		return y;
	}

	public Map<Object, Object> mapProduct(final Map<Object, Object> x,
			final Map<Object, Object> y) {
		final Map<Object, Object> z = new ObjectMap<>();

		// Composes x then y, so z(k) = y(x(k)). Keys whose targets are absent from y are dropped.
		// For example, x={a→{1,2}}, y={1→p, 2→q} gives {a→{p,q}}.
		for (final Object xkey : x.keySet()) {
			final Object xvalue = x.get(xkey);
			if (xvalue instanceof Set<?>) {
				for (final Object xivalue : (Set<?>) xvalue)
					if (y.containsKey(xivalue)) {
						final Object yvalue = y.get(xivalue);
						if (yvalue instanceof Set<?>) {
							for (final Object yivalue : (Set<?>) yvalue)
								addKeyValuePair(z, xkey, yivalue);
						} else
							addKeyValuePair(z, xkey, yvalue);
					}
			} else {
				if (y.containsKey(xvalue)) {
					final Object yvalue = y.get(xvalue);
					if (yvalue instanceof Set<?>) {
						for (final Object yivalue : (Set<?>) yvalue)
							addKeyValuePair(z, xkey, yivalue);
					} else
						addKeyValuePair(z, xkey, yvalue);
				}
			}

		}
		return z;
	}

	/**
	 * n=0 gives the identity on x's keys; negative n starts from the inverse and keeps
	 * composing with that inverse.
	 */
	public Map<Object, Object> mapPower(final Map<Object, Object> x, int n) {
		// The identity covers only x's keys, not its values.
		if (n == 0) {
			final Map<Object, Object> y = new ObjectMap<>();
			for (final Object xkey : x.keySet())
				y.put(xkey, xkey);
			return y;
		} else {
			// For n=±1 the loop below never runs, so b is returned as is. For n=1 that is x
			// itself, not a new map.
			final Map<Object, Object> b = (n > 0) ? x : mapInverse(x);
			Map<Object, Object> y = b;
			// Runs |n|−1 times. For n=3, y goes x → x∘x → x∘x∘x.
			for (int i = 1; i < ((n > 0) ? n : -n); i++)
				y = mapProduct(y, b);
			return y;

		}
	}

	/**
	 * A first value is stored bare. A later one either joins an existing Set or replaces the bare
	 * value with a new ObjectSet holding both.
	 */
	private void addKeyValuePair(Map<Object, Object> x, Object key, Object value) {
		if (x.containsKey(key)) {
			final Object xvalue = x.get(key);
			if (xvalue instanceof Set<?>)
				((Set<Object>) xvalue).add(value);
			else {
				final Set<Object> _xvalue = new ObjectSet<>();
				_xvalue.add(xvalue);
				_xvalue.add(value);
				x.put(key, _xvalue);
			}
		} else
			x.put(key, value);
	}

}
