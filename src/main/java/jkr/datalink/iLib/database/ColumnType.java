/*
 * Classifies a column type string by case-insensitive substring tests, returning UNKNOWN when none
 * match.
 */
package jkr.datalink.iLib.database;

public enum ColumnType {
	VARCHAR("VARCHAR"),
	INT("INT"),
	DOUBLE("DOUBLE"),
	DATE("DATE"),
	UNKNOWN("UNKNOWN");
	
	private final String label;
	
	ColumnType(String label) { this.label = label; }
	
	public String getLabel() { return label; }
	
	/**
	 * The first match wins, so "bigint(20)" yields INT and "datetime" yields DATE.
	 */
	public static ColumnType getColumnType(String colType) {
		colType = colType.toUpperCase();
		if (colType.contains(VARCHAR.label)) {
			return VARCHAR;
		}
		else if (colType.contains(INT.label)) {
			return INT;
		}
		else if (colType.contains(DOUBLE.label)) {
			return DOUBLE;
		}
		else if (colType.contains(DATE.label)) {
			return DATE;
		}
		else {
			return UNKNOWN;
		}
	}
}
