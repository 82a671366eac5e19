/*
 * Names the wavelet and waveform functions with text labels and resolves input text to a constant,
 * giving UNDEF when no label matches.
 */
package dalnero.iLib.math.calculus.wavelet.function;

/**
 * Wavelet Function names
 *
 */
public enum WavFunctionName {

	F("F"),
	HAAR("haar"),
	MEXHAT("mexican hat"),
	MORLET("morlet"),
	NOISE("noise"),
	SHANNON("shannon"),
	SIN("sin"),
	COS("cos"),
	UNDEF("undefined");
	
	final String label;
	WavFunctionName(String label1) {
		label = label1;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static WavFunctionName getWaveletName(String s1) {

		s1 = s1.trim().toLowerCase();
		// F's label is the only uppercase one, so it is lowercased here to compare with the
		// lowered input; both "f" and "F" resolve to F.
		if ( s1.equals(F.label.toLowerCase())) {
			return F;
		} else if ( s1.equals(HAAR.label)) {
			return HAAR;
		} else if ( s1.equals(MEXHAT.label)) {
			return MEXHAT;
		} else if ( s1.equals(MORLET.label)) {
			return MORLET;
		} else if ( s1.equals(NOISE.label)) {
			return NOISE;
		} else if ( s1.equals(SHANNON.label)) {
			return SHANNON;
		} else if ( s1.equals(SIN.label)) {
			return SIN;
		} else if ( s1.equals(COS.label)) {
			return COS;
		} else {
			return UNDEF;
		}
	
	}

}
