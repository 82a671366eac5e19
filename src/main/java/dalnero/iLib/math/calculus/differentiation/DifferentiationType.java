/*
 * Enumerates differentiation algorithm variants, each holding a fixed lowercase label that
 * getLabel returns.
 */
package dalnero.iLib.math.calculus.differentiation;

public enum DifferentiationType {

	STANDARD("standard"),
	
	STANDARD_PLUS("standard-plus"),
	
	STANDARD_MINUS("standard-minus");
	
	final String label;
	
	private DifferentiationType(String label) {
		
		this.label = label;
		
	}
	
	public String getLabel() {
		return label;
	}
	
	
	
}
