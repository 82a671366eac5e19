package torralia.finance.Munk.DynAssetAlloc2005.app.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3.IInputItem;

import jkr.datalink.app.input.InputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

/**
 * Input item that holds an injected data matrix.
 */
public class InputItem extends InputDataItem implements
		IInputItem {

	private IStatsDataMatrix statsDataMatrix;
	
	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix){
		this.statsDataMatrix = statsDataMatrix;
	}
	
	/**
	 * Clears the held matrix, so getInputData returns null until setStatsDataMatrix is called
	 * again.
	 */
	public void setInputData(){
		statsDataMatrix = null;
	}
	
	public IStatsDataMatrix getInputData(){
		return statsDataMatrix;
	}
	
}
