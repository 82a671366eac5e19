/*
 * Holds an application key and an ordered list of function names that callers fill with
 * addFunctionName and then query by name.
 */
package jkr.datalink.action.component.function.Rn.explorer;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;

public class FunctionTransferData implements IFunctionTransferData {

	private static final long serialVersionUID = 1L;

	private List<String>      functionNames;
	private String            applicationName;
	
	public FunctionTransferData() {
		this.functionNames = new ArrayList<String>();
	}
	@Override
	public void setApplicationItemKey(String application) {
		this.applicationName = application;
	}
	@Override
	public String getApplicationItemKey() {
		return this.applicationName;
	}
	@Override
	public void clear() {
		// Empties only the name list; the application key is kept.
		this.functionNames.clear();
	}
	@Override
	public void addFunctionName(String functionName) {
		// Duplicates are kept, because the list is not checked before adding.
		this.functionNames.add(functionName);
	}
	@Override
	public boolean containsFunction(String functionName) {
		return this.functionNames.contains(functionName);
	}
	@Override
	public List<String> getFunctionNames() {
		// Returns the live list, so changes made by the caller change this object's contents.
		return this.functionNames;
	}
}
