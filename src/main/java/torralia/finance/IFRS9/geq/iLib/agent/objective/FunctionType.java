/*
 * Enumerates objective function forms; getFunctionType trims and lowercases its input, returning
 * COBB_DOUGLAS for "cobb-douglas" and UNDEF for any other text.
 */
package torralia.finance.IFRS9.geq.iLib.agent.objective;

public enum FunctionType {

	COBB_DOUGLAS ("cobb-douglas"),
	UNDEF ("undefined");
	
	final String label;
	
	private FunctionType(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public static FunctionType getFunctionType(String type) {
		type = type.trim().toLowerCase();
		if(type.equals(COBB_DOUGLAS.label)) {
			return COBB_DOUGLAS;
		}
		else {
			return UNDEF;
		}
	}
}
