package jbridge.excel.org.boris.xlloop.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLBool;
import jbridge.excel.org.boris.xlloop.xloper.XLError;
import jbridge.excel.org.boris.xlloop.xloper.XLInt;
import jbridge.excel.org.boris.xlloop.xloper.XLMissing;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLObject;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Converts the spreadsheet's values to the (generic) parameter types of the Java methods and their
 * results back.
 * <p>
 * Arguments: a range goes to a List (a list of rows when the elements are lists, or when a plain
 * Object list receives more than one row and column), an array (rows for a 2D array) or a Map (a
 * two-column range gives key and value per row, a two-row range per column); a 1x1 range counts as
 * its cell; a single value given where a list is wanted becomes a list of one. An Object parameter
 * takes a number as Double (Integer for an int value), text as String, a range as a list of cells
 * (one row or column) or of rows. A handle of a server-side object (an XLObject, or text naming a
 * registered handle) gives the object itself. Empty, missing and error values give null (0 or false
 * for a primitive). Dates come as spreadsheet day numbers.
 * <p>
 * Results: numbers, text, booleans and dates become single values (a NaN or infinite number the
 * #NUM! error, null the empty value), a list or array a column, a list of lists (or array of arrays)
 * rows. Any other object, maps included, stays on the server in the {@link ObjectRegistry} and its
 * handle goes back as an XLObject (also as a cell of a range); the functions that show data (such
 * as the _get functions) turn maps into arrays.
 */
public class XLoperConverter {
	private static final double DAY_MS = 86400000d;
	private static final double EPOCH_SERIAL = 25569; // 1970-01-01 as a spreadsheet day number

	/** How well x fits type t: 0 when it cannot be converted, 1 when it is of its kind. */
	public static double score(XLoper x, Type t) {
		// Holds the lowest fit seen; an array so every nested conversion can lower it.
		double[] s = { 1 };
		try {
			// Runs the full conversion and discards its value, so scoring costs as much as
			// converting.
			convert(x, t, s);
			return s[0];
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/** @throws IllegalArgumentException when x cannot be given as a t */
	public static Object toJava(XLoper x, Type t) {
		return convert(x, t, new double[] { 1 });
	}

	/** The values of a variable-argument parameter of array type t. */
	public static Object toVarArgs(XLoper[] xs, Type t) {
		Type ct = component(t);
		Object arr = Array.newInstance(raw(ct), xs.length);
		for (int i = 0; i < xs.length; i++)
			Array.set(arr, i, toJava(xs[i], ct));
		return arr;
	}

	private static Object convert(XLoper x, Type t, double[] s) {
		Class<?> c = raw(t);
		// Checked first: text naming a registered handle stands for the object, except where a
		// String is wanted.
		if (x instanceof XLObject || (x instanceof XLString && c != String.class
				&& ObjectRegistry.contains(((XLString) x).str)))
			return handle(x, c, s);
		// A 1x1 range becomes its cell unless an array, collection or map is wanted, which then
		// gets a range of one.
		if (x instanceof XLArray && ((XLArray) x).length() == 1 && !isMulti(c))
			x = ((XLArray) x).array[0];
		if (x == null || x instanceof XLMissing || x instanceof XLNil || x instanceof XLError) {
			less(s, 0.5);
			// Primitives cannot take null, so they get 0 or false.
			return c.isPrimitive() ? (c == boolean.class ? (Object) false : number(0, c)) : null;
		}
		if (c.isArray())
			return toArray(x, c, t, s);
		if (Collection.class.isAssignableFrom(c) || c == Iterable.class)
			return toCollection(x, c, t, s);
		if (Map.class.isAssignableFrom(c))
			return toMap(x, c, t, s);
		if (c == Object.class) {
			less(s, 0.75);
			if (x instanceof XLArray) {
				XLArray a = (XLArray) x;
				// A range of several rows and columns becomes a list of row lists, for example 3x2
				// gives three lists of two; one row or column gives a flat list.
				return toCollection(a, List.class, a.rows > 1 && a.columns > 1 ? List.class : Object.class, s);
			}
			return scalar(x);
		}
		if (x instanceof XLArray)
			throw new IllegalArgumentException("a range where one value is wanted");
		if (c == String.class) {
			if (!(x instanceof XLString))
				less(s, 0.5);
			if (x instanceof XLNum) {
				double d = ((XLNum) x).num;
				// Whole numbers below 1e15 print without a fraction: 42.0 gives "42", 2.5 gives
				// "2.5". Below that bound the long cast is exact.
				return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
			}
			return x.toString();
		}
		if (c == boolean.class || c == Boolean.class) {
			if (x instanceof XLBool)
				return ((XLBool) x).bool;
			less(s, 0.5);
			if (x instanceof XLString) {
				String str = ((XLString) x).str.trim();
				// Only "true" or "false" in any case; other text fails, while numbers give true
				// when not zero.
				if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("false"))
					return Boolean.valueOf(str);
				throw new IllegalArgumentException("'" + str + "' is no boolean");
			}
			return toDouble(x, s) != 0;
		}
		if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
			if (c == Number.class)
				return x instanceof XLInt ? (Object) ((XLInt) x).w : (Object) toDouble(x, s);
			double d = toDouble(x, s);
			boolean whole = c != double.class && c != Double.class && c != float.class && c != Float.class;
			// A whole number where a fraction is wanted, or the reverse, scores 0.9; a real
			// fraction into a whole type scores 0.5, since 2.5 becomes 2.
			if (whole != (x instanceof XLInt))
				less(s, whole && d != Math.rint(d) ? 0.5 : 0.9);
			return number(d, c);
		}
		if (Date.class.isAssignableFrom(c))
			return toDate(toDouble(x, s));
		if (c.isEnum() && x instanceof XLString) {
			for (Object e : c.getEnumConstants())
				if (((Enum<?>) e).name().equalsIgnoreCase(((XLString) x).str.trim()))
					return e;
			throw new IllegalArgumentException("'" + x + "' is no " + c.getSimpleName());
		}
		// Last resort: a type the plain value already is, for example text for a CharSequence or
		// Comparable parameter.
		if (c.isInstance(scalar(x)))
			return scalar(x);
		throw new IllegalArgumentException("'" + x + "' is no " + c.getSimpleName() + " object");
	}

	private static Object handle(XLoper x, Class<?> c, double[] s) {
		String h = x instanceof XLObject ? String.valueOf(((XLObject) x).getValue()) : ((XLString) x).str;
		if (c == String.class) {
			less(s, 0.5);
			return h;
		}
		Object o = ObjectRegistry.get(h);
		if (o == null)
			throw new IllegalArgumentException("unknown object " + h);
		// Boxed, so an int parameter accepts a registered Integer.
		if (!box(c).isInstance(o))
			throw new IllegalArgumentException(h + " is no " + c.getSimpleName());
		if (c == Object.class)
			less(s, 0.75);
		return o;
	}

	private static Object toArray(XLoper x, Class<?> c, Type t, double[] s) {
		Type ct = component(t);
		Class<?> cc = raw(ct);
		// Arrays of arrays or collections get one element per row, for example double[][] from a
		// 3x2 range gives three double[2].
		XLoper[] elems = elements(x, isMulti(cc), s);
		Object arr = Array.newInstance(cc, elems.length);
		for (int i = 0; i < elems.length; i++)
			Array.set(arr, i, convert(elems[i], ct, s));
		return arr;
	}

	private static Object toCollection(XLoper x, Class<?> c, Type t, double[] s) {
		Type et = arg(t, 0);
		Class<?> ec = raw(et);
		boolean rows = isMulti(ec) || (ec == Object.class && x instanceof XLArray && ((XLArray) x).rows > 1
				&& ((XLArray) x).columns > 1);
		Collection<Object> out;
		// The declared type must accept an ArrayList (List, Collection, Iterable) or a
		// LinkedHashSet (Set); others such as LinkedList or SortedSet fail.
		if (c.isAssignableFrom(ArrayList.class))
			out = new ArrayList<Object>();
		else if (c.isAssignableFrom(LinkedHashSet.class))
			out = new LinkedHashSet<Object>();
		else
			throw new IllegalArgumentException("no values for a " + c.getSimpleName());
		for (XLoper e : elements(x, rows, s))
			out.add(convert(e, et, s));
		return out;
	}

	private static Object toCollection(XLArray a, Class<?> c, Class<?> e, double[] s) {
		return toCollection(a, c, new ListOf(e), s);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Object toMap(XLoper x, Class<?> c, Type t, double[] s) {
		if (!(x instanceof XLArray))
			throw new IllegalArgumentException("a map needs a range of keys and values");
		XLArray a = (XLArray) x;
		Map out;
		// Map and HashMap get a LinkedHashMap, which keeps the range's order; SortedMap and
		// TreeMap get a TreeMap.
		if (c.isAssignableFrom(LinkedHashMap.class))
			out = new LinkedHashMap();
		else if (c.isAssignableFrom(TreeMap.class))
			out = new TreeMap();
		else
			throw new IllegalArgumentException("no values for a " + c.getSimpleName());
		Type kt = arg(t, 0), vt = arg(t, 1);
		// By row when there are at least two columns, unless there are exactly two rows and not
		// two columns: 5x2 and 2x2 go by row, 2x5 by column, 4x1 fails.
		boolean byRow = a.columns >= 2 && !(a.rows == 2 && a.columns != 2);
		if (!byRow && a.rows != 2)
			throw new IllegalArgumentException("a map needs two columns or two rows");
		int n = byRow ? a.rows : a.columns;
		for (int i = 0; i < n; i++) {
			XLoper key = byRow ? a.get(i, 0) : a.get(0, i);
			// Rows or columns with an empty or missing key are skipped.
			if (key instanceof XLNil || key instanceof XLMissing)
				continue;
			XLoper value;
			if (!byRow)
				value = a.get(1, i);
			else if (a.columns == 2)
				value = a.get(i, 1);
			else {
				// Beyond two columns, the rest of the row becomes the value as a 1-row range, for
				// example 3 columns give a 1x2 value.
				XLoper[] rest = new XLoper[a.columns - 1];
				System.arraycopy(a.array, i * a.columns + 1, rest, 0, rest.length);
				value = new XLArray(1, rest.length, rest);
			}
			out.put(convert(key, kt, s), convert(value, vt, s));
		}
		return out;
	}

	/** The cells of x, or its rows (each a 1-row range) when rows is set; a single value alone. */
	private static XLoper[] elements(XLoper x, boolean rows, double[] s) {
		if (!(x instanceof XLArray)) {
			// A single value becomes a list of one and lowers the fit to 0.5.
			less(s, 0.5);
			return new XLoper[] { x };
		}
		XLArray a = (XLArray) x;
		if (!rows)
			return a.array;
		XLoper[] out = new XLoper[a.rows];
		for (int i = 0; i < a.rows; i++) {
			XLoper[] row = new XLoper[a.columns];
			System.arraycopy(a.array, i * a.columns, row, 0, a.columns);
			out[i] = new XLArray(1, a.columns, row);
		}
		return out;
	}

	private static Object scalar(XLoper x) {
		if (x instanceof XLNum)
			return ((XLNum) x).num;
		if (x instanceof XLInt)
			return ((XLInt) x).w;
		if (x instanceof XLBool)
			return ((XLBool) x).bool;
		return x.toString();
	}

	private static double toDouble(XLoper x, double[] s) {
		if (x instanceof XLNum)
			return ((XLNum) x).num;
		if (x instanceof XLInt)
			return ((XLInt) x).w;
		less(s, 0.5);
		if (x instanceof XLBool)
			return ((XLBool) x).bool ? 1 : 0;
		try {
			return Double.parseDouble(x.toString().trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("'" + x + "' is no number");
		}
	}

	private static Object number(double d, Class<?> c) {
		// Values within 1e-9 of a whole number round to it; others truncate toward zero, so 2.7
		// and -2.7 give 2 and -2. Narrowing casts wrap values out of range.
		long l = Math.abs(d - Math.rint(d)) < 1e-9 ? Math.round(d) : (long) d;
		if (c == double.class || c == Double.class || c == Object.class)
			return d;
		if (c == int.class || c == Integer.class)
			return (int) l;
		if (c == long.class || c == Long.class)
			return l;
		if (c == float.class || c == Float.class)
			return (float) d;
		if (c == short.class || c == Short.class)
			return (short) l;
		if (c == byte.class || c == Byte.class)
			return (byte) l;
		if (c == char.class)
			return (char) l;
		throw new IllegalArgumentException("no values for a " + c.getSimpleName());
	}

	private static void less(double[] s, double score) {
		s[0] = Math.min(s[0], score);
	}

	private static boolean isMulti(Class<?> c) {
		return c.isArray() || Collection.class.isAssignableFrom(c) || c == Iterable.class
				|| Map.class.isAssignableFrom(c);
	}

	private static Class<?> box(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		// A primitive's box class, read from the default element of a one-element array: int gives
		// Integer.
		return Array.get(Array.newInstance(c, 1), 0).getClass();
	}

	static Class<?> raw(Type t) {
		if (t instanceof Class)
			return (Class<?>) t;
		if (t instanceof ParameterizedType)
			return raw(((ParameterizedType) t).getRawType());
		// A type variable counts as its first bound, a wildcard as its upper bound; an unbounded T
		// is Object.
		if (t instanceof TypeVariable)
			return raw(((TypeVariable<?>) t).getBounds()[0]);
		if (t instanceof WildcardType)
			return raw(((WildcardType) t).getUpperBounds()[0]);
		if (t instanceof GenericArrayType)
			return Array.newInstance(raw(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
		return Object.class;
	}

	private static Type arg(Type t, int i) {
		if (t instanceof ParameterizedType)
			return ((ParameterizedType) t).getActualTypeArguments()[i];
		if (t instanceof TypeVariable)
			return arg(((TypeVariable<?>) t).getBounds()[0], i);
		// A raw type gives Object elements.
		return Object.class;
	}

	private static Type component(Type t) {
		if (t instanceof GenericArrayType)
			return ((GenericArrayType) t).getGenericComponentType();
		return raw(t).getComponentType();
	}

	/** A List type with the given element class, for Object parameters receiving a range. */
	private static class ListOf implements ParameterizedType {
		private final Type element;

		ListOf(Type element) {
			this.element = element;
		}

		public Type[] getActualTypeArguments() {
			return new Type[] { element };
		}

		public Type getRawType() {
			return List.class;
		}

		public Type getOwnerType() {
			return null;
		}
	}

	public static Date toDate(double serial) {
		// Day numbers count from EPOCH_SERIAL, so 25570.5 is 1.5 days, 129,600,000 ms, on. The
		// offset is subtracted so the time shows in the default zone as the spreadsheet wrote it.
		long ms = Math.round((serial - EPOCH_SERIAL) * DAY_MS);
		return new Date(ms - TimeZone.getDefault().getOffset(ms));
	}

	public static double toSerial(Date date) {
		long ms = date.getTime();
		// Inverse of toDate; the fraction is the time of day.
		return (ms + TimeZone.getDefault().getOffset(ms)) / DAY_MS + EPOCH_SERIAL;
	}

	public static XLoper toXLoper(Object o) {
		if (!isList(o))
			return cell(o);
		List<Object> l = asList(o);
		// An empty list or array is one empty value, not a range.
		if (l.isEmpty())
			return XLNil.NIL;
		// Any nested list turns the result into rows as wide as the longest one, shorter rows
		// padded with empty cells: [[1,2,3],[4]] gives 2x3. Plain elements fill the first column.
		boolean rows = false;
		int cols = 1;
		for (Object e : l)
			if (isList(e)) {
				rows = true;
				cols = Math.max(cols, asList(e).size());
			}
		XLArray a = new XLArray(l.size(), cols);
		for (int i = 0; i < l.size(); i++) {
			Object e = l.get(i);
			List<Object> row = rows && isList(e) ? asList(e) : Collections.singletonList(e);
			for (int j = 0; j < cols; j++)
				a.set(i, j, j < row.size() ? cell(row.get(j)) : XLNil.NIL);
		}
		return a;
	}

	private static boolean isList(Object o) {
		return o instanceof Collection || (o != null && o.getClass().isArray());
	}

	@SuppressWarnings("unchecked")
	private static List<Object> asList(Object o) {
		if (o instanceof List)
			return (List<Object>) o;
		if (o instanceof Collection)
			return new ArrayList<Object>((Collection<Object>) o);
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < Array.getLength(o); i++)
			l.add(Array.get(o, i));
		return l;
	}

	/** One value: a scalar as itself, anything else as the handle of the registered object. */
	private static XLoper cell(Object o) {
		if (o == null)
			return XLNil.NIL;
		// Values already in spreadsheet form pass unchanged.
		if (o instanceof XLoper)
			return (XLoper) o;
		// Integer, Short and Byte go as integers; Long and the others go as numbers.
		if (o instanceof Integer || o instanceof Short || o instanceof Byte)
			return new XLInt(((Number) o).intValue());
		if (o instanceof Number) {
			double d = ((Number) o).doubleValue();
			return Double.isNaN(d) || Double.isInfinite(d) ? XLError.NUM : new XLNum(d);
		}
		if (o instanceof Boolean)
			return new XLBool((Boolean) o);
		if (o instanceof String || o instanceof Character)
			return new XLString(o.toString());
		if (o instanceof Enum)
			return new XLString(((Enum<?>) o).name());
		if (o instanceof Date)
			return new XLNum(toSerial((Date) o));
		if (o instanceof Calendar)
			return new XLNum(toSerial(((Calendar) o).getTime()));
		// Anything else is registered, and the same object always brings back the same handle.
		XLObject h = new XLObject();
		h.setValue(ObjectRegistry.put(o));
		return h;
	}
}
