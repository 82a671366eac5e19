/*
 * Dispatches a binary operator to the implementation registered for its arguments' runtime
 * classes. addOperator fills a two-level map from left class to right class to operator and
 * records the registering library class. transform normalises the arguments, tries the exact class
 * pair, then walks both sides' superclass sets. Arguments and the chosen operator live in fields,
 * so each call overwrites the last.
 */
package jkr.parser.lib.jmc.formula.operator.pair;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.ReflectionUtils;
import jkr.core.utils.inspector.ClassInspector;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPair;
import jkr.parser.iLib.math.formula.operator.pair.IOperatorPairClass;
import jkr.parser.lib.jmc.formula.operator.OperatorClass;

public class OperatorPairClass extends OperatorClass implements IOperatorPairClass {

	private Object x, y;
	private Class<?> clsX, clsY;
	protected boolean isDotOperator = false;
	protected Set<String> includeClasses;

	/**
	 * Keyed by the left argument's class, then the right's; insertion order is kept.
	 */
	protected Map<Class<?>, Map<Class<?>, IOperatorPair<?, ?, ?>>> argClass2OpMap = new LinkedHashMap<>();
	/**
	 * Same shape as argClass2OpMap but holds the registering class's name, read only for the
	 * duplicate message.
	 */
	protected Map<Class<?>, Map<Class<?>, String>> argClass2LibMap = new LinkedHashMap<>();

	public OperatorPairClass() {

		includeClasses = new LinkedHashSet<>();

	}

	@Override
	public void addOperator(Class<?> clsX, Class<?> clsY, IOperatorPair<?, ?, ?> op) {

		// The first registration of a class pair wins; a repeat is not stored but reported with
		// the earlier library class and a caller stack trace.
		if (!containsClasses(clsX, clsY)) {
			addOperatorClass(clsX, clsY, op);
		} else {
			System.out.println("Message[OperatorPairClass]: classes " + clsX.getSimpleName() + "; "
					+ clsY.getSimpleName() + " has been added for operator '" + symbol + "' by library class "
					+ (argClass2LibMap.containsKey(clsX) ? argClass2LibMap.get(clsX).get(clsY) : null)
					+ "; A second attempt to add the class was identified: ");
			ReflectionUtils.printParentCallerStackTrace(this, 0, 5);
		}
	}

	public boolean isDotOperator() {

		return isDotOperator;
	}

	/**
	 * The copy shares includeClasses and the operator map with this object, so operators added to
	 * either show up in both.
	 */
	public IOperatorPairClass newInstance() {

		OperatorPairClass op = new OperatorPairClass();
		op.symbol = this.symbol;
		op.priority = this.priority;

		op.isDotOperator = this.isDotOperator;
		op.includeClasses = this.includeClasses;
		op.argClass2OpMap = this.argClass2OpMap;

		return op;
	}

	public Object transform(Object ox, Object oy) {

		setOperatorArguments(ox, oy); // set this.x, this.y, this.clsX, this.clsY

		if (containsClasses(clsX, clsY)) {
			operator = argClass2OpMap.get(clsX).get(clsY);
			// Kept in the field so getOperatorExecuted reports the implementation used by the
			// latest call.
			Object value = ((IOperatorPair) operator).transform(x, y);
			return value;
		} else { // check its superclasses
			Set<Class<?>> clsSetX = ClassInspector.getSuperClasses(clsX, true, includeClasses);
			Set<Class<?>> clsSetY = ClassInspector.getSuperClasses(clsY, true, includeClasses);
			// Left classes form the outer loop, so the first left-side match in set order wins;
			// null is returned if no pair matches.
			for (Class<?> _clsX : clsSetX) {
				for (Class<?> _clsY : clsSetY) {
					if (argClass2OpMap.containsKey(_clsX)) {
						if (argClass2OpMap.get(_clsX).containsKey(_clsY)) {
							operator = argClass2OpMap.get(_clsX).get(_clsY);
							Object value = ((IOperatorPair) operator).transform(x, y);
							return value;
						}
					}
				}
			}
		}

		return null;
	}

	public Map<Class<?>, Map<Class<?>, IOperatorPair<?, ?, ?>>> getOperators() {

		return argClass2OpMap;

	}

	public boolean containsClasses(Class<?> clsX, Class<?> clsY) {

		if (!argClass2OpMap.containsKey(clsX)) {
			return false;
		}
		if (!(argClass2OpMap.get(clsX).containsKey(clsY))) {
			return false;
		}

		return true;
	}

	private void addOperatorClass(Class<?> clsX, Class<?> clsY, IOperatorPair<?, ?, ?> op) {

		if (!argClass2OpMap.containsKey(clsX)) {
			argClass2OpMap.put(clsX, new LinkedHashMap<Class<?>, IOperatorPair<?, ?, ?>>());
		}
		argClass2OpMap.get(clsX).put(clsY, op);

		if (!argClass2LibMap.containsKey(clsX)) {
			argClass2LibMap.put(clsX, new LinkedHashMap<Class<?>, String>());
		}
		String clsName = ReflectionUtils.getParentCallerClassName(this, 0);
		argClass2LibMap.get(clsX).put(clsY, clsName);
	}

	private void setOperatorArguments(Object ox, Object oy) {

		// Nulls are replaced before lookup: transform(null, null) runs as (0, 0) under the Number,
		// Number pair.
		if (ox == null && oy == null) {
			x = 0;
			y = 0;
			clsX = Number.class;
			clsY = Number.class;
		} else if (ox == null && oy != null) {
			y = oy;

			// A null beside a number becomes 0, e.g. (null, 5) is evaluated as (0, 5) with both
			// classes Number.
			if (isNumber(oy)) {
				x = 0;
				clsX = Number.class;
				clsY = Number.class;
			} else {
				// A null beside a non-number takes the other's class; only Strings give an empty
				// string for the null side, otherwise x is null.
				clsX = oy.getClass();
				clsY = oy.getClass();

				x = null;
				if (oy instanceof String) {
					x = "";
				}

			}
		} else if (ox != null && oy == null) {
			x = ox;

			// Mirror of the case above: ("ab", null) gives y = "" with both classes String, and
			// (3, null) gives (3, 0).
			if (isNumber(ox)) {
				y = 0;
				clsX = Number.class;
				clsY = Number.class;
			} else {
				clsX = ox.getClass();
				clsY = ox.getClass();

				y = null;
				if (ox instanceof String) {
					y = "";
				}

			}
		} else {
			x = ox;
			y = oy;

			// Every Number subtype maps to Number.class, so an Integer and a Double use the single
			// Number, Number entry.
			if (isNumber(ox)) {
				clsX = Number.class;
			} else {
				clsX = ox.getClass();
			}

			if (isNumber(oy)) {
				clsY = Number.class;
			} else {
				clsY = oy.getClass();
			}

		}
	}

}
