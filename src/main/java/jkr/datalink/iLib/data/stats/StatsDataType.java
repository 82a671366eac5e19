/*
 * Kinds of stats element, each carrying a lowercase label string.
 */
package jkr.datalink.iLib.data.stats;

public enum StatsDataType {

	STATS_LABELS("labels"),
	STATS_VECTOR("vector"),
	STATS_MATRIX("matrix");
	
	final String label;
	
	
	StatsDataType(String label) {
		this.label = label;
	}
	
}
