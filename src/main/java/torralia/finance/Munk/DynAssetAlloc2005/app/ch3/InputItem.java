package torralia.finance.Munk.DynAssetAlloc2005.app.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3.IInputItem;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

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
	 * The actions call this before getInputData; the held matrix is the injected one.
	 */
	public void setInputData(){
	}
	
	/**
	 * The input panel shows the held matrix, one column per ticker.
	 */
	public void set(){
		int n = statsDataMatrix.getMatrix().get(0).size();
		Object[][] rows = new Object[n][statsDataMatrix.getColNames().size()];
		for(int j=0;j<rows[0].length;j++){
			for(int i=0;i<n;i++){
				rows[i][j] = statsDataMatrix.getMatrix().get(j).get(i);
			}
		}
		inputDataPanel = new JPanel(new BorderLayout());
		inputDataPanel.add(new JScrollPane(new JTable(rows, statsDataMatrix.getColNames().toArray())));
	}
	
	public IStatsDataMatrix getInputData(){
		return statsDataMatrix;
	}
	
}
