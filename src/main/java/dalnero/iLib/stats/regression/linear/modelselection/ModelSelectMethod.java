/*
 * Ways a stepwise regression can choose its variables, each with an integer code and a display
 * label.
 */
package dalnero.iLib.stats.regression.linear.modelselection;

public enum ModelSelectMethod {

	DEFAULT(0, "Default"),
	STEPWISE_REMOVE_ONLY(1, "Remove Only"),
	STEPWISE_ENTER_ONLY(2, "Enter Only"),
	STEPWISE_START_ALL(3, "Start All"),
	STEPWISE_START_EMPTY(4, "Start Empty");
	
	private final int type;
	private final String label;

	private ModelSelectMethod(int type, String label){
		this.type = type;
		this.label = label;
	}
	
	public int type(){
		return this.type;
	}
	
	public String label(){
		return this.label;
	}
	
	public static ModelSelectMethod getModelSelectMethod(int method){
		switch(method){
		case 1:
			return STEPWISE_REMOVE_ONLY;
		case 2:
			return STEPWISE_ENTER_ONLY;
		case 3:
			return STEPWISE_START_ALL;
		case 4:
			return STEPWISE_START_EMPTY;
		// Codes 1 to 4 map to the stepwise variants. Code 0 and anything else, such as -2 or 9,
		// give DEFAULT, so every constant survives a round trip through its code.
		default:
			return DEFAULT;
		}
	}
	
}
