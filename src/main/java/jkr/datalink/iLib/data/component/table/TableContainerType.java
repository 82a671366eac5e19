/*
 * Names the kinds of table container source and maps a type string onto one.
 */
package jkr.datalink.iLib.data.component.table;

public enum TableContainerType {
	
	XLS_FILE("XLS_FILE"),
	CSV_FOLDER("CSV_FOLDER"),
	DB_CATALOG("DB_CATALOG"),
	UNKNOWN("UNKNOWN");

	private final String label;

	private TableContainerType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Upper-cases the input, then checks by substring in XLS, CSV, DB order: "csv_folder_1" yields
	 * CSV_FOLDER; no match yields UNKNOWN.
	 */
	public static TableContainerType getTableDataSrcType(String inputType) {
		inputType = inputType.toUpperCase();
		if (inputType.contains(XLS_FILE.label)) {
			return XLS_FILE;
		} else if(inputType.contains(CSV_FOLDER.label)) {
			return CSV_FOLDER;
		} else if (inputType.contains(DB_CATALOG.label)) {
			return DB_CATALOG;
		} else {
			return UNKNOWN;
		}
	}

}
