/*
 * Builds an ObjectMap for the formula language from one of three inputs: lines of a loaded file, a
 * pair of key and value lists, or a set of map arguments. evaluate chooses the source by
 * isFilePath and then by the shape of args, and addArgToMap merges each map argument's entries.
 * When file loading yields null, the method falls through and returns the empty map.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;

public class FunctionMap extends FunctionData
{
	@Override
	public Object evaluate() throws EvalException
	{
		ObjectMap objMap = new ObjectMap(); 
		if (isFilePath()) {
			List<String> fileData = loadFileData();
			if (fileData != null) {
				for (String xi: fileData) {
					// Each line is split on "=>", and a line without the separator is skipped.
					// Only the first two parts are kept, so "a => b => c" stores key "a" with
					// value "b".
					String[] _xi = xi.split("=>");
					if (_xi.length < 2) {
						continue;
					}
					String key = _xi[0].trim();
					String value = _xi[1].trim();
					objMap.put(key, value);
				}
				return objMap;
			}
		} else {
			// Keys and values are paired by position, and pairing stops at the end of the shorter
			// list, so keys [a, b, c] with values [1, 2] give a→1 and b→2.
			if ( (args.size() == 2) && (args.get(0) instanceof List) && (args.get(1) instanceof List)) {
				List<Object> keys = (List<Object>) args.get(0);
				List<Object> values = (List<Object>) args.get(1);
				Iterator<Object> keyIt = keys.iterator();
				Iterator<Object> valueIt = values.iterator();
				while (keyIt.hasNext() && valueIt.hasNext() ) { 
					objMap.put(keyIt.next(), valueIt.next());
				}
			} else { // arguments are maps or other objects. 
				for (Object xi: args) {
					addArgToMap(objMap, xi);
				}
			}
		}
		return objMap;
	}
	
	private void addArgToMap(ObjectMap objMap, Object xi) 
	{
		// Only Map arguments contribute entries; any other argument is passed over with no effect.
		if (xi instanceof Map) {
			Map xMap = (Map)xi;
			for (Object key: xMap.keySet()) {
				Object value = xMap.get(key);
				objMap.put(key, value);
			}
			return;
		}
	}
	
	@Override
	public String getUsage()
	{
		return "MAP(List keys, List values)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the mapping from the range of keys to the range of values.";
	}

}
