/*
 * Input item for a statistics data matrix; narrows the return type of getInputData to that matrix.
 */
package dalnero.iApp.stats.basic.matrix;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

public interface IInputItem extends IInputDataItem {

	void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix);

	@Override
	IStatsDataMatrix getInputData();
	
}
