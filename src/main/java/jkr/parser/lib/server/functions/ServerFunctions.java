/*
 * Shared static helpers for XLLoop-exposed functions. They list server functions, register
 * objects, and turn Excel input into arrays (dim, _get, transpose). They also reshape arrays and
 * split long strings into 255-character rows. A class-wide cache of complex objects by id records
 * the arguments each object was built with. exists compares new arguments against that record to
 * decide whether an object must be rebuilt.
 */
package jkr.parser.lib.server.functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;
import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.data.Comparator;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.utils.ServerConverter;

public abstract class ServerFunctions extends jbridge.excel.org.boris.xlloop.ServerFunctions {
	public final static String CONNECTION_FAIL = "#Cannot connect to server";
	
	/**
	 * exists looks up an id here first and then expects an entry for the same id in
	 * objectComplexParams, so both maps must be filled together.
	 */
	protected static Map<String, Object> objectsComplex = new LinkedHashMap<>();
	protected static Map<String, ObjectParams> objectComplexParams = new LinkedHashMap<>();
	protected static boolean logEnabled = false;

	// возвращает массив с информацией о функциях
	@XLFunction(category = "AC.server",  help = "return a list of server function names and functions information", argHelp={})
	public static List<List<String>> functions() {
		List<List<String>> out = new ArrayList<>();
	
		FunctionInformation[] infos = functionServer.getReflectFunctionHandler().getFunctions();
		
		for (FunctionInformation info : infos) {
			List<String> args = info.getArguments();
			Iterator<String> helps = info.getArgumentHelp().iterator();
			StringBuilder _args = new StringBuilder();
			int argIndex=0;
			for (final String arg: args) {
				// A missing help entry becomes "", so an argument list longer than its help list
				// still works.
				String help = helps.hasNext() ? helps.next() : "";
				// Help is appended directly after the name. Args [x,y] with helps [" a"," b"] give
				// "x a; y b".
				_args.append((argIndex==0 ? "" : "; ") + arg);
				_args.append(help);
				argIndex++;
			}
			List<String> rec = Arrays.asList(info.getPkg(), info.getCategory(), info.getFunctionName(), info.getFunctionHelp(), _args.toString(), info.getPath());
			out.add(rec);
		}
		return out;
	}

	// кладёт каждый объект под его именем в реестр объектов сервера
	
	@XLFunction(category = "AC.server", help = "register a collection of objects on the server", argHelp={})
	public static String register(Map<String, Object> objects) {
		functionServer.getRegisteredObjects().putAll(objects);
		return "Objects registered";
	}	


	/**
	 * Get data from Excel and convert data to array form
	 * @param obj - data from Excel
	 * @param isTransposed - transposed or not
	 * @return
	 * @throws ServerException
	 */
	protected static Object _get(final Object obj, final Number isTransposed) throws ServerException {
		int dim = dim(obj);
		// An empty list or an unsupported type yields a placeholder array instead of a conversion.
		if (dim==0)
			return new String[] {"empty array"};
		
		final Object x = ServerConverter.toArray(obj);
		
		return (isTransposed.intValue() > 0) ? ((dim==1) ? transpose((Object[])x) : transpose((Object[][])x)) : x;
	}

	/**
	 * transpose vector to a single-row matrix
	 * @param <E>
	 * @param x
	 * @return
	 * @throws ServerException
	 */
	protected static <E> E[][] transpose(final E[] x) throws ServerException {
		// If the elements are themselves rows, the input is treated as a matrix. Otherwise [1,2,3]
		// becomes the single row [[1,2,3]].
		if (x[0] instanceof Object[])
			return (E[][])transpose((Object[][])x);
		else {
			final int n = x.length;
			final Object[][] _x = new Object[1][n];
			for (int i=0;i<n;i++)
				_x [0][i] = x[i];
			return (E[][])_x;
		}
	}
	
	protected static <E> E[][] transpose(final E[][] x) throws ServerException {
		final int n = x.length;
		// The width comes from row 0, so rows are expected to be equal in length. An empty x
		// throws.
		final int m = x[0].length;
		final Object[][] _x = new Object[m][n];
		for (int i=0;i<n;i++)
			for (int j=0;j<m;j++)
				_x[j][i] = x[i][j];
		return (E[][])_x;
	}
	
	protected static <E> E[][] mergeCols(final E[][] x1, final E[][] x2) throws ServerException {
		// The row count comes from x1, so x2 needs at least as many rows. For example, 2×1 and 2×2
		// merge to 2×3.
		int n = x1.length;
		int n1 = x1[0].length;
		int n2 = x2[0].length;
		final Object[][] x12 = new Object[n][n1+n2];
		for (int i=0;i<n;i++) {
			for (int j=0;j<n1;j++) 
				x12[i][j] = x1[i][j];
			for (int j=0;j<n2;j++)
				x12[i][n1+j] = x2[i][j];
		}
		return (E[][])x12;
	}
	
	protected static <E> E[][] reverse(final E[][] X) throws ServerException {
		int n = X.length;
		Object[][] _X = new Object[n][];
		for (int i=0;i<n;i++) 
			_X[i] = X[n-1-i];
		return (E[][])_X;
	}
	
	protected static void replace(final Object[] data, final List<Object> oldValues, final Object newValue) {
		for (int i=0;i<data.length;i++) {
			Object xi = data[i];
			// Equality is null-aware. Matching cells are overwritten in place.
			for (final Object oldValue : oldValues)
				if (( (xi==null) && (oldValue==null)) || 
						((xi!=null) && (xi.equals(oldValue))))
					data[i] = newValue;
		}
	}

	protected static void replace(final Object[][] data, final List<Object> oldValues, final Object newValue) {
		for (final Object[] row : data) {
			replace(row, oldValues, newValue);
		}
	}
	
	protected static int dim(final Object obj) {
		// Dimension is judged from the first element only.
		if (obj instanceof List<?>)
			if (((List<?>)obj).size()==0)
				return 0;
			else
				return ((List<?>)obj).get(0) instanceof List<?> ? 2 : 1;
		else if (obj instanceof Map<?, ?>)
			return 2;
		else if (obj instanceof ITableElement)
			return 2;
		else
			return 0;
	}
	
	protected static <X> List<List<Object>> splitStrings(final List<List<X>> data) {
		List<List<Object>> _data = new ArrayList<List<Object>>();
		for (List<X> row : data) {
			int length = 0;
			for (final X x : row)
				if (x instanceof String)
					length = Math.max(length, ((String)x).length());
			// The longest string sets the chunk count. Length 600 gives n=3, with chunks of 255,
			// 255 and 90. Length exactly 255 gives n=2, whose second row holds "".
			int n = 1+ length/255;
			if (n > 1) {
				for (int i=0;i<n;i++) {
					List<Object> _row = new ArrayList<Object>();
					for (final X x : row) {
						if (x instanceof String) {
							String str = (String)x;
							final int l = str.length();
							if (l > 255*i)
								_row.add(str.substring(255*i, Math.min(l, (255*(i+1)))));
							else 
								_row.add("");
						} else 
							_row.add((i==0 ? x : ""));
					}
					_data.add(_row);
				}
			} else
				_data.add(new ArrayList<Object>(row));
		}
		return _data;
	}

	protected static String toString(final Object[] data) {
		final StringBuilder out = new StringBuilder();
		int i=0;
		for (final Object xi : data) {
    		// A null element throws here.
    		out.append((i == 0 ? "" : "; ") + xi.toString());
    		i++;
		}
		return out.toString();
	}

	protected static boolean exists(final String id, final List<Object> args) {
		final boolean result;
		if (!objectsComplex.containsKey(id)) {
			result = false;
			log(id, "Object is created first time");
		} else {
			final ObjectParams params = objectComplexParams.get(id);
			Iterator<Object> _args = args.iterator();
			boolean updated = true;
			// Stored arguments are compared with args by position. args must have at least as many
			// elements, or next() throws. The first mismatch logs the change and gives false,
			// meaning the object must be rebuilt.
			for (final Object iarg : params.args.values()) {
				final Object _arg = _args.next();
				if (!Comparator.compareObjects(iarg, _arg)) {
					log(id, "Argument of the object has been modified: " + _arg.toString());
					updated = false;
					break;
				}
			}
			result = updated;
			if (result)
				log(id, "Object is not updated");
		}

		return result;
	}

	protected static void log(final String id, final String message) {
		if (logEnabled)
			System.out.println("Update of object " + id + ": " + message);
	}
	
	protected static Object getObjectParams(final String id) throws ServerException {
		final ObjectParams params = objectComplexParams.get(id);
		final Map<Object, Object> out = new LinkedHashMap<>();
		// Map-valued parameters add a header entry and then put their own entries at the top
		// level, where they can overwrite other keys.
		for (final Object key : params.args.keySet()) {
			final Object value = params.args.get(key);
			if (value == null)
				out.put(key, "null");
			else if (value instanceof Number)
				out.put(key, value);
			else if (value instanceof Map<?, ?>) {
				out.put(key, ((Map<?, ?>)value).size()==0 ?  "empty mapping" : "mapping:");
				for (final Object _key : ((Map<?, ?>)value).keySet())
					out.put(_key, ((Map<?, ?>)value).get(_key));
			} else
				out.put(key, value.toString());
		}
		return ServerConverter.toArray(out);
	}
	
	public static class ObjectParams {
		protected Map<Object, Object> args;

		public ObjectParams(final List<Object> keys, final List<Object> values) {
			args = new LinkedHashMap<>();
			Iterator<Object> _keys = keys.iterator();
			Iterator<Object> _values = values.iterator();
			// Keys and values are paired by position, stopping at the shorter list. A repeated key
			// keeps its last value.
			while ((_keys.hasNext()) && (_values.hasNext())) {
				final Object _key = _keys.next();
				final Object _value = _values.next();
				args.put(_key, _value);
			}
		}
	}
}
