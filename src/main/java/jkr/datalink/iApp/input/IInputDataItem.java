/*
 * Input item whose sample fields come from a location string; the collected input is returned as a
 * plain Object.
 */
package jkr.datalink.iApp.input;

import jkr.core.iApp.IAbstractApplicationItem;

public interface IInputDataItem extends IAbstractApplicationItem{
	
	public void setSampleInputFields(String defDatLoc);
	
	public void set();
	
	public void setInputData();
	
	public Object getInputData();
	
}
