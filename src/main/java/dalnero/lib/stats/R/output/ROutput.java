/*
 * Wraps a map of R result expressions, converts it once in the constructor into a nested standard
 * map through RConverter, and answers queries against either form. Nested entries are addressed by
 * paths whose segments are joined with "|": getOutputStandard walks such a path and the private
 * getOutputKeys builds them. A few reserved keys in getOutput instead run searchOutputStandard by
 * name and shape the match into rows of strings for coefficients, residuals and summary
 * statistics.
 */
package dalnero.lib.stats.R.output;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.stats.R.IRConverter;
import dalnero.iLib.stats.R.IROutput;
import dalnero.lib.stats.R.RConverter;

import org.rosuda.JRI.REXP;

public class ROutput implements IROutput {
	
	private Map<String, REXP> output;
	private Map<String, Object> outputStandard;
	
	private IRConverter converter;
	
	public ROutput (Map<String, REXP> output) {
		
		this.output = output;
		converter = new RConverter();
		// Every path-based and search method below reads this converted map, never the raw REXP
		// map.
		outputStandard = converter.convertOutputStandardR(output);
	}

	@Override
	public Object getOutput(String key) {

		// The four reserved keys are checked first, so a path spelled like one of them cannot be
		// reached here; any other key is read as a "|"-separated path.
		if (key.equals("table-standard"))
			return getTableStandard();
		
		if (key.equals("residuals"))
			return getResiduals();
		
		if (key.equals("stats"))
			return getStats();
		
		if (key.equals("output-keys"))
			return getOutputKeys();
		
		return getOutputStandard(key);
		
	}
	
	@Override
	public Map<String, REXP> getOutput() {
		
		return output;
	}

	@Override
	public Map<String, Integer> getOutputTypes() {
		
		// LinkedHashMap keeps the keys in the iteration order of the output map.
		Map<String, Integer> types = new LinkedHashMap<>();
		
		for (String key : output.keySet()) {
			
			REXP value = output.get(key);
			int itype = value.getType();
			types.put(key, itype);
		}
		
		return types;
	}

	@Override
	public Map<String, String> getOutputTypeNames() {

		Map<String, String> types = new LinkedHashMap<>();
		
		for (String key : output.keySet()) {
			
			REXP value = output.get(key);
			int itype = value.getType();
			String type = REXP.xtName(itype);
			types.put(key, type);
		}
		
		return types;
	}

	@Override
	public Map<String, Object> getOutputStandard() {

		return outputStandard;
	}

	@Override
	public Object getOutputStandard(String keyFull) {

		// Example: "a|b" reads outputStandard.get("a") and then get("b") on that result. A missing
		// segment yields null and stops the walk; every segment before the last must reach a Map
		// or the cast fails.
		String[] keys = keyFull.split("\\|");
		
		Object value = outputStandard;
		
		for (String key : keys) {
			if (value == null)
				return null;
			value = ((Map<String, Object>)value).get(key);
		}
		
		return value;
	}

	@Override
	public Map<String, Object> getOutputStandard(
			String key, 
			List<String> subKeys) {

		Map<String, Object> out = new LinkedHashMap<>();
		
		// Each sub-key is resolved as key|sub-key, and unresolved ones are stored with a null
		// value.
		for (String iname : subKeys) {
			
			String keyFull = key + "|" + iname;
			Object value = getOutputStandard(keyFull);
			out.put(iname, value);
		}
		
		return out;
	}

	@Override
	public List<Object> searchOutputStandard(String key) {
		
		List<Object> res = new ArrayList<>();
		
		searchOutputStandard(key, outputStandard, res);
		
		return res;
	}

	@Override
	public List<String> getOutputKeys() {
	
		List<String> names = new ArrayList<>();
		getOutputKeys(names, outputStandard, null);
		return names;
	}

	@Override
	public List<String> getOutputKeys(String key) {

		List<String> names = new ArrayList<>();
		List<String> allNames = getOutputKeys();
		
		for (String name : allNames) {
			
			// Plain string prefix test on the full path, not a match on whole segments.
			if (name.startsWith(key))
				names.add(name);
		}
		
		return names;
	}
	
	private void getOutputKeys(
			List<String> keys,
			Map<String, Object> output,
			String nameParent) {
		
		for (String key : output.keySet()) {
			
			// Leaves are recorded with their full path, e.g. parent "a" and key "b" give "a|b";
			// nested maps are recursed into rather than listed.
			String fullKey = (nameParent == null ? "" : nameParent + "|") + key;
			Object value = output.get(key);
			
			if (value instanceof Map)
				getOutputKeys(keys, (Map<String, Object>)value, fullKey);
			else
				keys.add(fullKey);
		}
	}

	public void searchOutputStandard(
			String key,
			Object out,
			List<Object> res) {
		
		if (out instanceof Map) {
			
			Map<String, Object> outMap = (Map<String, Object>)out;
			
			for (String _key : outMap.keySet()) {
				
				Object value = outMap.get(_key);
				
				// A match is collected whole and not searched further, while non-matching values
				// are descended into, so matches arrive in depth-first map order.
				if (_key.equals(key))
					res.add(value);
				else
					searchOutputStandard(key, value, res);
			}
		}
	}
	
	private List<List<String>> getTableStandard() {
		
		List<List<String>> tbl = new ArrayList<>();
		
		List<Object> res = searchOutputStandard("coefficients");
		int n = res.size();
		// Uses the last "coefficients" match found; with no match n - 1 is -1 and get throws.
		tbl = (List<List<String>>)res.get(n - 1);
		
		return tbl;
	}

	private List<String> getResiduals () {
		
		// Copies the first "residuals" match so the "res" header can be inserted at index 0
		// without altering the stored list.
		List<String> res = new ArrayList<>((List<String>)searchOutputStandard("residuals").get(0));
		res.add(0, "res");
		return res;
	}
	
	private List<List<String>> getStats() {
		
		List<List<String>> stats = new ArrayList<>();
		
		String[] statKeys = new String[] {"df", "r.squared", "adj.r.squared", "sigma", "fstatistic"};
		
		List<String> keys = new ArrayList<>();
		List<String> values = new ArrayList<>();
		
		for (String key : statKeys) {
			
			keys.add(key);
			
			// Only the first match of each statistic name is used.
			List<Object> value = (List<Object>)searchOutputStandard(key).get(0);
			
			// Multi-element values become one bracketed string; each element is parsed to a Double
			// when its text allows, so FormatUtils formats it as a number, otherwise the original
			// object is formatted.
			if (value.size() != 1) {
				
				StringBuilder x = new StringBuilder();
				x.append("[");
				int idx = 0;
				
				for (Object xi : value) {
					try {
						xi = Double.parseDouble(xi.toString());
					} catch (NumberFormatException err) {
					}
					x.append((idx == 0 ? "" : ", ") + FormatUtils.format(xi));
					idx++;
				}
				x.append("]");
				values.add(x.toString());
			} else {
				Object x = value.get(0);
				values.add(FormatUtils.format(x));
			}
		}
		// Header cells go in front so keys and values form two rows starting "statistic" and
		// "value", which are handed to TableConverter.transposeList.
		keys.add(0, "statistic");
		values.add(0, "value");
		
		stats.add(keys);
		stats.add(values);
		
		return TableConverter.transposeList(stats, null);
	}

}
