package jbridge.excel.org.boris.xlloop.xloper;

/**
 * Reference to a rectangle of cells on the caller's sheet (first and last column and row, from 0).
 */
public final class XLSRef extends XLoper {
	public final int colFirst;
	public final int colLast;
	public final int rwFirst;
	public final int rwLast;

	public XLSRef(int colFirst, int colLast, int rwFirst, int rwLast) {
		super(xlTypeSRef);
		this.colFirst = colFirst;
		this.colLast = colLast;
		this.rwFirst = rwFirst;
		this.rwLast = rwLast;
	}

	/**
	 * Prints in 1-based R1C1 style: colFirst 0, colLast 2, rwFirst 0, rwLast 4 gives "R1C1:R5C3".
	 */
	public String toString() {
		return "R" + (rwFirst + 1) + "C" + (colFirst + 1) + ":R" + (rwLast + 1) + "C" + (colLast + 1);
	}
}
