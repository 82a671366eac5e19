/*
 * Input item whose data is a statistics matrix: setStatsDataMatrix supplies it, and getInputData
 * is redeclared to return IStatsDataMatrix.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

public interface IInputItem extends IInputDataItem {

    void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix);

    @Override
    void setInputData();

    @Override
    IStatsDataMatrix getInputData();
}
