/*
 * Application item linking one plot-data drawing action with one input data item, each supplied
 * through its own setter.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPlotDataAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;

public interface IDataItem extends IAbstractApplicationItem {

    void setPlotDataAction(IPlotDataAction plotDataAction);

    void setInputItem(IInputDataItem inputItem);
}
