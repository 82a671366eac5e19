/*
 * Application item configured with argument IDs, a container of range parameters, and a map from
 * argument name to an integer dimension; it exposes only setters.
 */
package jkr.datalink.iApp.component.function.On.viewer;

import java.util.List;
import java.util.Map;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.function.On.IRangeParametersContainer;

public interface IRangeParameterItem extends IAbstractApplicationItem {
	public void setArgIdList(List<String> argIdList);
	public void setRangeParametersContainer(IRangeParametersContainer rangeParametersContainer);
	public void setArgNameToDimMap(Map<String, Integer> argNameToDimMap);
	
}
