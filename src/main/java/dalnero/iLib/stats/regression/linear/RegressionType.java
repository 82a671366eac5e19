/*
 * Regression kinds, each with an integer code and a display label. getRegressionType maps codes
 * back, except that code 3 and any unknown code yield OLS.
 */
package dalnero.iLib.stats.regression.linear;

public enum RegressionType {

	OLS(0, "OLS"),
	OLS_HCCME(1, "OLS_HCCME"),
	GLS(2, "GLS"),
	AR(3, "AR");
	
	private final int type;
	private final String label;

	private RegressionType(int type, String label){
		this.type = type;
		this.label = label;
	}
	
	public int type(){
		return this.type;
	}
	
	public String label(){
		return this.label;
	}
	
	public static RegressionType getRegressionType(int type){
		switch(type){
		case 1:
			return OLS_HCCME;
		case 2:
			return GLS;
		default:
			return OLS;
		}
	}
	
}
