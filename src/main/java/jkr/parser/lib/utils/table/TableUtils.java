package jkr.parser.lib.utils.table;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import jkr.parser.lib.utils.www.HtmlUtils;

/**
 * Table helpers of the data jobs: HTML table code to rows, CSV output, map records to columns.
 */
public class TableUtils {

	/**
	 * Reads the first table of the HTML code into rows of cells (th and td). Rows of nested tables
	 * are not taken. With isText a cell holds its plain text, otherwise its inner HTML code.
	 * Code without a table tag (a table's inner HTML) is read as the rows of one table.
	 */
	public static List<List<String>> parseBasicTableCode(String tableCode, boolean isText) {
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(tableCode);
		// Searches the whole tree and takes the first table in document order.
		TagNode table = root.findElementByName("table", true);
		// Row and cell code given without a table tag is wrapped so it reads as one table.
		if (table == null) table = cleaner.clean("<table>" + tableCode + "</table>").findElementByName("table", true);
		List<List<String>> rows = new ArrayList<List<String>>();
		if (table == null) return rows;
		for (TagNode tr : getRows(table)) {
			List<String> row = new ArrayList<String>();
			for (TagNode cell : tr.getChildTags()) {
				String name = cell.getName();
				// Only td and th count; other child tags of a row are skipped.
				if (!name.equalsIgnoreCase("td") && !name.equalsIgnoreCase("th")) continue;
				String html = cleaner.getInnerHtml(cell);
				row.add(isText ? HtmlUtils.getText(html) : html.trim());
			}
			rows.add(row);
		}
		return rows;
	}

	private static List<TagNode> getRows(TagNode table) {
		List<TagNode> rows = new ArrayList<TagNode>();
		// Only direct children and row groups are walked, so rows of a table nested in a cell are
		// not reached.
		for (TagNode child : table.getChildTags()) {
			String name = child.getName();
			if (name.equalsIgnoreCase("tr")) {
				rows.add(child);
			} else if (name.equalsIgnoreCase("thead") || name.equalsIgnoreCase("tbody")
					|| name.equalsIgnoreCase("tfoot")) {
				rows.addAll(getRows(child));
			}
		}
		return rows;
	}

	/**
	 * Writes the rows as comma separated lines into baseFolder/fileName (folders are created),
	 * appending when append is set. A cell with a comma, quote or line break is quoted, unless it
	 * is quoted already.
	 */
	public static void saveTableAsCsvFile(List<List<String>> table, String baseFolder, String fileName,
			boolean append) throws IOException {
		// With no baseFolder, fileName is resolved against the working directory.
		File file = baseFolder == null ? new File(fileName) : new File(baseFolder, fileName);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		// Written as UTF-8 whatever the platform default; append keeps earlier content, with no
		// header check.
		Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
		try {
			for (List<String> row : table) {
				StringBuilder line = new StringBuilder();
				for (int j = 0; j < row.size(); j++) {
					if (j > 0) line.append(',');
					line.append(toCsvField(row.get(j)));
				}
				out.write(line.append('\n').toString());
			}
		} finally {
			// The writer is closed even when a write fails.
			out.close();
		}
	}

	private static String toCsvField(String x) {
		if (x == null) return "";
		// A cell already wrapped in quotes is written as it is.
		boolean isQuoted = x.length() >= 2 && x.startsWith("\"") && x.endsWith("\"");
		if (!isQuoted && (x.indexOf(',') >= 0 || x.indexOf('"') >= 0 || x.indexOf('\n') >= 0)) {
			// Example: a,b is written as "a,b", and a lone quote character becomes four quotes.
			return "\"" + x.replace("\"", "\"\"") + "\"";
		}
		return x;
	}

	/**
	 * Turns records (maps) into columns, one for each key in order of first appearance: the key
	 * followed by its value in every record, empty where a record lacks the key.
	 */
	public static List<List<String>> convertMapData(List<? extends Map<String, ?>> records) {
		Set<String> keys = new LinkedHashSet<String>();
		// LinkedHashSet keeps the order of first appearance and drops repeated keys.
		for (Map<String, ?> record : records) keys.addAll(record.keySet());
		List<List<String>> cols = new ArrayList<List<String>>();
		for (String key : keys) {
			List<String> col = new ArrayList<String>();
			col.add(key);
			for (Map<String, ?> record : records) {
				Object v = record.get(key);
				// A null value and a missing key both give an empty cell.
				col.add(v == null ? "" : v.toString());
			}
			cols.add(col);
		}
		return cols;
	}

	/**
	 * Keeps the columns of a column-wise table at the given indices, in their order; indices out of
	 * range are skipped.
	 */
	public static List<List<String>> getTableColumns(List<List<String>> cols, List<Integer> colIndices) {
		List<List<String>> _cols = new ArrayList<List<String>>();
		for (int i : colIndices) {
			// A repeated index adds the same column list again, not a copy.
			if (i >= 0 && i < cols.size()) _cols.add(cols.get(i));
		}
		return _cols;
	}

}
