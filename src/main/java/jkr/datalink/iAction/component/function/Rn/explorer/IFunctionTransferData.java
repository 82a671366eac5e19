/*
 * Describes a serializable record of an application item key and a list of function names, with a
 * membership test and clear to empty it.
 */
package jkr.datalink.iAction.component.function.Rn.explorer;

import java.io.Serializable;
import java.util.List;

public interface IFunctionTransferData extends Serializable {

	void setApplicationItemKey(String aKey);
	String getApplicationItemKey();
	
	void clear();
	
	void addFunctionName(String functionName);
	boolean containsFunction(String functionName);
	
	List<String> getFunctionNames();
}
