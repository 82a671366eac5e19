package jkr.parser.lib.utils.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.parser.iLib.table.ITableParser;

/**
 * Splits separated text (CSV and the like) into rows or columns. A field may be enclosed in double
 * quotes, inside which the separator is plain text and a doubled quote stands for one quote.
 */
public class TableParser implements ITableParser {

	@Override
	public List<List<String>> parseTextToCols(String text, char separator) {
		return parseLinesToCols(toLines(text), separator);
	}

	@Override
	public List<List<String>> parseTextToRows(String text, char separator) {
		return parseLinesToRows(toLines(text), separator);
	}

	@Override
	public List<List<String>> parseLinesToRows(List<String> rows, char separator) {
		List<List<String>> table = new ArrayList<List<String>>();
		for (String row : rows) {
			if (row.trim().equals("")) continue;
			table.add(parseLine(row, separator));
		}
		return table;
	}

	/**
	 * Rows shorter than the widest row leave their missing cells as empty strings.
	 */
	@Override
	public List<List<String>> parseLinesToCols(List<String> rows, char separator) {
		List<List<String>> table = parseLinesToRows(rows, separator);
		List<List<String>> cols = new ArrayList<List<String>>();
		int n = 0;
		for (List<String> row : table) n = Math.max(n, row.size());
		for (int j = 0; j < n; j++) {
			List<String> col = new ArrayList<String>();
			for (List<String> row : table) col.add(j < row.size() ? row.get(j) : "");
			cols.add(col);
		}
		return cols;
	}

	@Override
	public List<String> parseLine(String line, char separator) {
		List<String> fields = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean inQuotes = false;
		int n = line.length();
		for (int i = 0; i < n; i++) {
			char c = line.charAt(i);
			if (inQuotes) {
				if (c == '"') {
					// Inside quotes the separator and line breaks are kept; a doubled quote gives
					// one quote, so "a""b" reads as a"b.
					if (i + 1 < n && line.charAt(i + 1) == '"') {
						field.append('"');
						i++;
					} else {
						inQuotes = false;
					}
				} else {
					field.append(c);
				}
			} else if (c == '"') {
				// A quote opens a quoted part anywhere in a field, so ab"c,d"e reads as abc,de.
				inQuotes = true;
			} else if (c == separator) {
				// Trimming comes after unquoting, so spaces inside quotes at a field's edges are
				// lost too.
				fields.add(field.toString().trim());
				field.setLength(0);
			} else if (c != '\r' && c != '\n') {
				field.append(c);
			}
		}
		// The last field is always added: an empty line gives one empty field, and a trailing
		// separator gives an empty last field.
		fields.add(field.toString().trim());
		return fields;
	}

	@Override
	public List<String> parseRowSymbolic(String row, char separator) {
		int i = row.indexOf(separator);
		List<String> fields = new ArrayList<String>();
		if (i < 0) {
			fields.add(row.trim());
			return fields;
		}
		fields.add(row.substring(0, i).trim());
		// The first field runs to the first separator as it stands, quotes uninterpreted; the rest
		// is parsed as a line.
		fields.addAll(parseLine(row.substring(i + 1), separator));
		return fields;
	}

	@Override
	public List<List<String>> parseTableSymbolic(String table, char separator) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (String line : toLines(table)) {
			if (line.trim().equals("")) continue;
			rows.add(parseRowSymbolic(line, separator));
		}
		return rows;
	}

	/**
	 * INT when every non-empty field is an integer, DBL when every one is a number, NUM when every
	 * one is a number once grouping commas, spaces, currency and percent signs are taken out, STR
	 * otherwise (also for a column with no values).
	 */
	@Override
	public List<String> getDataTypes(List<List<String>> cols) {
		List<String> types = new ArrayList<String>();
		for (List<String> col : cols) {
			boolean isInt = true, isDbl = true, isNum = true, hasValue = false;
			for (String x : col) {
				String v = x == null ? "" : x.trim();
				if (v.equals("")) continue;
				hasValue = true;
				// Any number of digits counts, so values beyond int or long range are still INT.
				isInt = isInt && v.matches("[+-]?\\d+");
				// Double.parseDouble also accepts forms such as 1e3, NaN and Infinity.
				isDbl = isDbl && isDouble(v);
				isNum = isNum && isDouble(v.replaceAll("[,\\s$%\u20ac\u00a3]", ""));
			}
			// One failing value demotes the whole column; INT implies DBL and DBL implies NUM, so
			// the first true flag wins.
			types.add(!hasValue ? "STR" : isInt ? "INT" : isDbl ? "DBL" : isNum ? "NUM" : "STR");
		}
		return types;
	}

	private boolean isDouble(String v) {
		try {
			Double.parseDouble(v);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private List<String> toLines(String text) {
		// split drops trailing empty lines; an empty text gives one empty line.
		return new ArrayList<String>(Arrays.asList(text.split("\r?\n")));
	}

}
