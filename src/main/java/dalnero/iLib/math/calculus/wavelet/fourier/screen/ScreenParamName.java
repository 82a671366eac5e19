/*
 * Names the parameters used when screening data series and maps text back to a constant by exact
 * comparison with each label.
 */
package dalnero.iLib.math.calculus.wavelet.fourier.screen;

/**
 * Parameters for screening data series
 *
 */
public enum ScreenParamName {

	MIN_ENERGY_PCT("min_energy_pct"),
	MAX_ENERGY_NUM("max_energy_num"),
	AVG_FILTER("avg_filter"),
	MATCH_FREQ("match_freq"),
	RANGE_MAP("range_map"),
	DISTANCE("distace"),
	UNDEF("not_defined");
	
	final String label;
	ScreenParamName(String label1) {
		label = label1;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static ScreenParamName getScreenParamName(String s1) {

		// Input is only lowercased and trimmed, so "MIN_ENERGY_PCT " matches MIN_ENERGY_PCT, but
		// "min energy pct" with spaces gives UNDEF because the labels use underscores.
		s1 = s1.toLowerCase().trim();
		if ( s1.equals(MIN_ENERGY_PCT.label) ) {
			return MIN_ENERGY_PCT;
		} else if ( s1.equals(MAX_ENERGY_NUM.label) ) {
			return MAX_ENERGY_NUM;
		} else if ( s1.equals(AVG_FILTER.label) ) {
			return AVG_FILTER;
		} else if ( s1.equals(MATCH_FREQ.label) ) {
			return MATCH_FREQ;
		} else if ( s1.equals(RANGE_MAP.label) ) {
			return RANGE_MAP;
		} else if ( s1.equals(DISTANCE.label) ) {
			return DISTANCE;
		} else {
			return UNDEF;
		}
		
	}
	
}
