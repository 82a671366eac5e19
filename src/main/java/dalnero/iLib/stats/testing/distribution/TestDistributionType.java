/*
 * Lists the known distribution tests, each paired with a display label; getTestType maps a label
 * back to its constant, ignoring case and surrounding whitespace, and falls back to UNDEF.
 */
package dalnero.iLib.stats.testing.distribution;

@SuppressWarnings("javadoc")
public enum TestDistributionType {
	
	KOLMOGOROVSMIRNOV("Kolmogorov-Smirnov"),PEARSONCHI2("Pearson-Chi2"), UNDEF("Undefined") ;
	
	final String label;
	
	private TestDistributionType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	public static TestDistributionType getTestType(String type) {
		
		// A null type throws NullPointerException at trim.
		type= type.trim();
		
		if (type.equalsIgnoreCase(KOLMOGOROVSMIRNOV.label))
			return KOLMOGOROVSMIRNOV;
				
		if (type.equalsIgnoreCase(PEARSONCHI2.label))
			return PEARSONCHI2;
		
		return UNDEF;
	}
}
