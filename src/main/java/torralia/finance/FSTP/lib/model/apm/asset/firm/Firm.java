/*
 * Represents a firm asset whose value object is a FirmValue, created in the constructor so that
 * getValue can narrow the inherited value field by a cast. isParent starts as true until setParent
 * changes it.
 */
package torralia.finance.FSTP.lib.model.apm.asset.firm;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;

public class Firm extends Asset {

	private boolean 				isParent = true;
	
	//****************** CONSTRUCTOR ********************//
	public Firm() {
		super();
		value = new FirmValue();
	}

	//****************** SETTERS ********************//
	public void setParent(boolean isParent) {
		this.isParent = isParent;
	}
	
	//****************** GETTERS ********************//
	public boolean isParent() {
		return isParent;
	}
	
	@Override
	public FirmValue getValue() {
		return (FirmValue)value;
	}
	
}
