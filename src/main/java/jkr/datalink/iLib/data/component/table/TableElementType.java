/*
 * Names the kinds of single table source and maps a type string onto one.
 */
package jkr.datalink.iLib.data.component.table;

public enum TableElementType {
	
	XLS_SHEET("XLS_SHEET"),
	CSV_FILE("CSV_FILE"),
	DB_TABLE("DB_TABLE"),
	UNKNOWN("UNKNOWN");

	private final String label;

	private TableElementType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Substring match after upper-casing, first hit wins in XLS, CSV, DB order: "db_table" yields
	 * DB_TABLE; a null input throws.
	 */
	public static TableElementType getTableDataSrcType(String inputType) {
		inputType = inputType.toUpperCase();
		if (inputType.contains(XLS_SHEET.label)) {
			return XLS_SHEET;
		} else if(inputType.contains(CSV_FILE.label)) {
			return CSV_FILE;
		} else if (inputType.contains(DB_TABLE.label)) {
			return DB_TABLE;
		} else {
			return UNKNOWN;
		}
	}

}
