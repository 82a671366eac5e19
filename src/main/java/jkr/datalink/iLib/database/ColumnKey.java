/*
 * Maps a reported column key string to a ColumnKey by case-insensitive substring tests, falling
 * back to EMPTY.
 */
package jkr.datalink.iLib.database;

public enum ColumnKey {
	EMPTY("empty"),
	PRIMARY_KEY("PRI"),	// primary key
	FOREIGN_KEY("foreign key"),	// foreign key 
	INDEX("MUL"),	// index
	UNIQUE("UNI");	// unique key
	
	private final String label;
	
	ColumnKey(String label) { this.label = label; }
	
	public String getLabel() { return label; }

	/**
	 * Tests run in order, so the first match wins: "mul" gives INDEX, and "PRI,UNI" gives
	 * PRIMARY_KEY.
	 */
	public static ColumnKey getColumnKey(String keyType) {
		keyType = keyType.toUpperCase();
		if (keyType.contains(PRIMARY_KEY.label)) {
			return PRIMARY_KEY;
		}
		else if (keyType.contains(FOREIGN_KEY.label.toUpperCase())) {
			return FOREIGN_KEY;
		}
		else if (keyType.contains(INDEX.label) || keyType.contains("IND")) {
			return INDEX;
		}
		else if (keyType.contains(UNIQUE.label)) {
			return UNIQUE;
		}
		
		return EMPTY;
	}
}
