/*
 * Holds a range of spreadsheet values in one flat array, row after row; get and set map a cell to
 * its index, and toString writes the rows split by ";" and the cells by "," inside braces.
 */
package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Range of values (rows x columns), held row by row in array.
 */
public final class XLArray extends XLoper {
	public final int rows;
	public final int columns;
	public final XLoper[] array;

	public XLArray(int rows, int columns) {
		this(rows, columns, new XLoper[rows * columns]);
	}

	public XLArray(int rows, int columns, XLoper[] array) {
		super(xlTypeMulti);
		this.rows = rows;
		this.columns = columns;
		this.array = array;
	}

	public XLoper get(int row, int column) {
		// In a 2x3 range, cell (1, 2) is array[1 * 3 + 2], which is index 5.
		return array[row * columns + column];
	}

	public void set(int row, int column, XLoper value) {
		array[row * columns + column] = value;
	}

	public int length() {
		return array.length;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < rows; i++) {
			if (i > 0)
				sb.append(";");
			for (int j = 0; j < columns; j++) {
				if (j > 0)
					sb.append(",");
				sb.append(get(i, j));
			}
		}
		return sb.append("}").toString();
	}
}
