/*
 * Names the parameters of wavelet transformations by lowercase label and resolves text back to a
 * constant. The text is trimmed and lowercased, then compared with each label in turn, and
 * anything else gives UNDEF.
 */
package dalnero.iLib.math.calculus.wavelet.function.transform;

/**
 * Parameters used in wavelet transformations
 *
 */
public enum WavTransformParameter {

	SHIFT("shift"),
	SCALE("scale"),
	XMIN("xmin"),
	XMAX("xmax"),
	NX("nx"),
	FUNCTION("function"),
	W("w"),
	W1("w1"),
	W2("w2"),
	A("a"),
	UNDEF("undef");
	
	final String label;
	WavTransformParameter(String label1) {
		label = label1;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static WavTransformParameter getParameter(String param1) {
		
		// For example, " W1 " becomes "w1" and matches W1, not W, because the comparison is
		// whole-string equality; a null argument throws NullPointerException.
		param1 = param1.trim().toLowerCase();
		if ( param1.equals(SHIFT.label)) {
			return SHIFT;
		} else if ( param1.equals(SCALE.label)) {
			return SCALE;
		} else if ( param1.equals(XMIN.label)) {
			return XMIN;			
		} else if ( param1.equals(XMAX.label)) {
			return XMAX;
		} else if ( param1.equals(NX.label)) {
			return NX;
		} else if ( param1.equals(FUNCTION.label)) {
			return FUNCTION;
		} else if ( param1.equals(W.label)) {
			return W;
		} else if ( param1.equals(W1.label)) {
			return W1;
		} else if ( param1.equals(W2.label)) {
			return W2;
		} else if ( param1.equals(A.label)) {
			return A;
		} else {
			return UNDEF;
		}	
	}
	
}
