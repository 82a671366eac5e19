/*
 * Summary-statistic keys, each with a text label; getSummaryStatsKey turns a label back into its
 * key.
 */
package dalnero.iApp.stats.basic.vector;

public enum SummaryStatsKey {
	MIN("min"), MAX("max"), MEAN("mean"), STDEV("stdev"), VAR("variance"), SKEWNESS("skewness"), 
	KURTUOSIS("kurtuosis"), SAMPLE_SIZE("nobs"), UNDEF("undefined");
	
	final String label;
	SummaryStatsKey(String label) {
		this.label = label;
	}
	public String getLabel() {
		return this.label;
	}
	/**
	 * Matches exactly and case-sensitively against each label in turn, so "variance" gives VAR,
	 * "nobs" gives SAMPLE_SIZE, and "Var" or any unknown text gives UNDEF; a null label throws
	 * NullPointerException.
	 */
	public static SummaryStatsKey getSummaryStatsKey(String label) {
		if (label.equals(MIN.label)) {
			return MIN;
		}
		else if (label.equals(MAX.label)) {
			return MAX;
		}
		else if (label.equals(MEAN.label)) {
			return MEAN;
		}
		else if (label.equals(STDEV.label)) {
			return STDEV;
		}
		else if (label.equals(VAR.label)) {
			return VAR;
		}
		else if (label.equals(SKEWNESS.label)) {
			return SKEWNESS;
		}
		else if (label.equals(KURTUOSIS.label)) {
			return KURTUOSIS;
		}
		else if (label.equals(SAMPLE_SIZE.label)) {
			return SAMPLE_SIZE;
		}
		else {
			return UNDEF;
		}
	}
}
