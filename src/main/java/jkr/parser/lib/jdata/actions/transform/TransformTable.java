/*
 * Cleans a scraped table of string cells and reshapes its rows for output. adjustData trims the
 * cells, keeps a window of rows, drops blank and "$" cells after colStart, and rejoins split
 * parentheses. It then removes empty rows and empty columns and normalises numeric text.
 * adjustColumns is applied afterwards to the cleaned rows. It selects or pads columns and prepends
 * the identifying columns chosen by the inherited flags.
 */
package jkr.parser.lib.jdata.actions.transform;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransformTable extends TransformAction {
	
	private int rowStart = 0;
	/**
	 * Zero-based inclusive row bounds; a negative rowEnd means there is no upper bound.
	 */
	private int rowEnd = -1;
	private int colStart = 0;
	/**
	 * A negative colCount leaves the row length unchanged in adjustColumns.
	 */
	private int colCount = -1;	
	
	protected List<Integer> colIndices;	
	/**
	 * Columns tested by removeEmptyRows. An empty set means every column is tested.
	 */
	private Set<Integer> colsNonEmpty = new LinkedHashSet<Integer>();	

	public TransformTable() {
		super();
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void setParameters(Map<String, Object> parameters) {
		super.setParameters(parameters);
		for (String key: parameters.keySet()) {
			Object value = parameters.get(key);
			if (key.equals(KEY_ROW_START)) {
				rowStart = ((Number) value).intValue();
			} else if (key.equals(KEY_ROW_END)) {
				rowEnd = ((Number) value).intValue();
			} else if (key.equals(KEY_COL_START)) {
				colStart = ((Number) value).intValue();
			} else if (key.equals("col-count")) {
				colCount = ((Number) value).intValue();
			} else if (key.equals("col-indices")) {
				List<Number> _colIndices =	(List<Number>) value;
				colIndices = new ArrayList<Integer>();
				for (Number i: _colIndices) {
					colIndices.add(i.intValue());
				}
			} else if (key.equals(KEY_COLS_NON_EMPTY)) {
				List<Number> _colsNonEmpty =	(List<Number>) value;
				for (Number ni: _colsNonEmpty) {
					colsNonEmpty.add(ni.intValue());
				}
			}
		}
	}
	
	public List<List<String>> adjustData(List<List<String>> table) {
		table = trimData(table);
		List<List<String>> _table = new ArrayList<List<String>>();
		
		int iRow = 0;
		for (List<String> row: table) {
			List<String> _row = new ArrayList<String>();
			int jCol = 0;
			int _jCol = 0;
			String xPrev = "";
			if (iRow >= rowStart && (iRow <= rowEnd || rowEnd < 0)) {
				for (String x: row) {
					// Cells before colStart are copied as they are, even when empty, so leading
					// label columns keep their positions.
					if (jCol < colStart) {
						_row.add(x);
						_jCol ++;
					} else if (!x.equals("") && !x.equals("$")){
						if (x.equals("(")) {
							xPrev = x;
						} else if (x.equals(")")) {
							_row.set(_jCol-1, (_row.get(_jCol-1)+")"));
							xPrev = "";
						} else {
							_row.add(xPrev+x);
							xPrev = "";
							_jCol ++;
						}
					}
					jCol ++;
				}
				_table.add(_row);
			}
			iRow ++;
		}
		// The order matters: empty rows and columns are removed before numeric conversion, which
		// turns "-" into "0" and would make those cells look filled.
		_table = removeEmptyRows(_table, colsNonEmpty);
		_table = removeEmptyCols(_table);
		_table = adjustNumericData(_table);
		return _table;
	}

	
	/**
	 * Modifies the rows in place, and rowIndex counts from 1. Each identifier is inserted at
	 * position 0, so the last one inserted comes first. The final order is idIndex, id, srchIndex,
	 * rowIndex, keyword, then the data.
	 */
	public void adjustColumns(List<List<String>> table, int idIndex, int srchIndex) {
		int rowIndex = 1;
		for (List<String> row: table) {
			
			if (colIndices != null && colIndices.size() > 0) {
				setCols(row, colIndices);
			}
			if (colCount >= 0) {
				int n = row.size();
				if (n > colCount) {
					for (int i=colCount; i<n; i++) {
						// Removing at the same index each time works because the later cells shift
						// left. For n=5 and colCount=3, index 3 is removed twice.
						row.remove(colCount);
					}						
				} else {
					for (int i=n; i<colCount; i++) {
						row.add("");
					}						
				}
			}

			
			if (keywordAppend) {
				String keyword = this.patternMatcher.matchRowPattern(row);
				row.add(0, keyword);
			}
			if (rowIdxAppend) {
				row.add(0, rowIndex+"");
			}
			if (srchIdxAppend) {
				row.add(0, srchIndex+"");
			}
			if (idAppend && id != null) {
				row.add(0, id);
			}
			if (idIdxAppend) {
				row.add(0, idIndex+"");
			}
			
			rowIndex ++;
		}
	}

	/**
	 * Strips "$" and maps "-" or "--" to "0". A number in parentheses becomes negative, so
	 * "(12.5)" gives "-12.5" and "(-3)" stays "-3". Text that does not parse, such as "1,234",
	 * keeps its original trimmed form, including any "$".
	 */
	private List<List<String>> adjustNumericData(List<List<String>> table) {
		List<List<String>> _table = new ArrayList<List<String>>();
		
		for (List<String> row: table) {
			List<String> _row = new ArrayList<String>();
			for (String x: row) {
				String _x = x.replaceAll("\\$", "").trim();
				if (_x.equals("-") || _x.equals("--")) {
					_row.add("0");
				} else {
					// values in parentheses are treated as negative numbers
					if (_x.startsWith("(") || _x.endsWith(")")) {
						String __x = _x.replaceAll("[()]", "");
						try {
							double dx = Double.parseDouble(__x);
							_row.add(dx>0?"-"+__x:__x);
						} catch(NumberFormatException e) {
							_row.add(x.trim());
						}
					} else {
						try {
							double dx = Double.parseDouble(_x);
							_row.add(_x);
						} catch(NumberFormatException e) {
							_row.add(x.trim());
						}
					}
				}
			}
			_table.add(_row);
		}
		return _table;
	}

	private List<List<String>> trimData(List<List<String>> table) {
		List<List<String>> _table = new ArrayList<List<String>>();
		
		for (List<String> row: table) {
			List<String> _row = new ArrayList<String>();
			for (String x: row) {
				_row.add(x.trim());
			}
			_table.add(_row);
		}
		return _table;
	}



	/**
	 * Replaces the row with the cells at the given indices, in that order, so duplicates are
	 * allowed. An index outside the row throws IndexOutOfBoundsException.
	 */
	private void setCols(List<String> row, List<Integer> colIndices) {
		List<String> _row = new ArrayList<String>();
		for (int i: colIndices) {
			String xi = row.get(i);
			_row.add(xi);
		}
		row.clear();
		for (String xi: _row) {
			row.add(xi);
		}
	}
	
	private List<List<String>> removeEmptyRows(List<List<String>> table, Set<Integer> colSet) {
		Set<Integer> emptyRows = new LinkedHashSet<Integer>();
		int iRow = 0;
		for (List<String> row: table) {
			boolean isEmpty = true;
			int jCol = 0;
			for (String x: row) {
				// A row counts as non-empty as soon as one tested column holds a non-empty cell.
				if ((colSet.contains(jCol) || colSet.size() == 0) && !x.equals("")) {
					isEmpty = false;
					break;
				}
				jCol ++;
			}
			if (isEmpty) {
				emptyRows.add(iRow);
			}
			iRow ++;
		}
		
		int _iRows = 0;
		for (int _iRow: emptyRows) {
			// The indices are in ascending order, so each removal is shifted by the number of rows
			// already removed. Empty rows at 1 and 3 are removed at 1 and then at 2.
			table.remove(_iRow-_iRows);
			_iRows ++;
		}
		return table;
	}
	
	private List<List<String>> removeEmptyCols(List<List<String>> table) {
		int nCol = getColCount(table);
		if (nCol > 0) {
			Set<Integer> emptyCols = new LinkedHashSet<Integer>();
			// Candidate columns are added from highest to lowest. Removing them in that order
			// keeps lower indices valid, because LinkedHashSet keeps this order after removals.
			for (int iCol= (nCol-1); iCol >= 0; iCol--) {
				emptyCols.add(iCol);
			}
			for (List<String> row: table) {
				int iCol = 0;
				for (String x: row) {
					// A column survives if any row has non-blank text in it. Short rows skip the
					// columns they lack.
					if (!x.trim().equals("")) {
						emptyCols.remove(iCol);
					}
					iCol ++;
				}
			}
			for (List<String> row: table) {
				int ni = row.size();
				for (int iCol: emptyCols) {
					if (iCol < ni) {
						row.remove(iCol);
					}
				}
			}
			return table;
		}else {
			return table;
		}
	}

	private int getColCount(List<List<String>> table) {
		int nCol = 0;
		for (List<String> row: table) {
			nCol = Math.max(nCol, row.size());
		}
		return nCol;
	}

}
