/*
 * Regression input item whose getInputData is narrowed to a map from data input type to statistics
 * data vector.
 */
package dalnero.iApp.stats.basic.regression;

import java.util.Map;

import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

public interface IInputItem extends IInputDataItem {
	
	@Override
	Map<DataInputType, IStatsDataVector> getInputData();
	
}
