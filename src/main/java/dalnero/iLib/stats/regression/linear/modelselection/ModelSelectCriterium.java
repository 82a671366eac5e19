/*
 * Criteria for picking a regression model, each carrying an integer code and a label; NONE uses
 * -1.
 */
package dalnero.iLib.stats.regression.linear.modelselection;

public enum ModelSelectCriterium {

	NONE(-1, "None"),
	BIC(0, "BIC"),
	AIC(1, "AIC"),
	R2(2, "R2"),
	PVALUE(3, "P-value");
	
	private final int type;
	private final String label;

	private ModelSelectCriterium(int type, String label){
		this.type = type;
		this.label = label;
	}
	
	public int type(){
		return this.type;
	}
	
	public String label(){
		return this.label;
	}
	
	public static ModelSelectCriterium getModelSelectCriterium(int criterium){
		switch(criterium){
		case 0:
			return BIC;
		case 1:
			return AIC;
		case 2:
			return R2;
		case 3:
			return PVALUE;
		// Any code outside 0 to 3, including -1 or 7, falls back to NONE, so NONE still
		// round-trips through its own code.
		default:
			return NONE;
		}
	}
	
	
}
