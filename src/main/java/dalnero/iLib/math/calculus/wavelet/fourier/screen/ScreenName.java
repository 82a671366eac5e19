/*
 * Names the screening kinds, each with a lowercase label, and maps free text back to a constant by
 * comparing it with those labels.
 */
package dalnero.iLib.math.calculus.wavelet.fourier.screen;

/**
 * Screening names
 *
 */
public enum ScreenName {

	ENERGY_PCT("energy pct"),
	ENERGY_MAX("energy max"),
	AVG("average"),
	MATCH("match"),
	LOC_MAX("local max"),
	RANGE("range"),
	BORDER("border"),
	UNDEF("not defined");
	
	final String label;
	ScreenName(String label1) {
		label = label1;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static ScreenName getScreenName(String s1) {

		// Lowercasing and trimming turn " Local Max " into "local max", which matches LOC_MAX. A
		// null argument throws NullPointerException, and unmatched text falls to UNDEF.
		s1 = s1.toLowerCase().trim();
		if ( s1.equals(ENERGY_PCT.label) ) {
			return ENERGY_PCT;
		} else if ( s1.equals(ENERGY_MAX.label) ) {
			return ENERGY_MAX;
		} else if ( s1.equals(AVG.label) ) {
			return AVG;
		} else if ( s1.equals(MATCH.label) ) {
			return MATCH;
		} else if ( s1.equals(LOC_MAX.label) ) {
			return LOC_MAX;
		} else if ( s1.equals(RANGE.label) ) {
			return RANGE;	
		} else if ( s1.equals(BORDER.label) ) {
			return BORDER;
		} else {
			return UNDEF;
		}
		
	}
	
}
