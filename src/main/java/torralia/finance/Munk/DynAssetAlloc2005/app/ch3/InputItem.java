/*
 * Keeps a statistics matrix in step with an editable table. set builds a scrolled JTable from the
 * matrix, and setInputData writes the table cells back into that same matrix. set must run before
 * setInputData, which expects the scroll pane as the first child of inputDataPanel.
 */
package torralia.finance.Munk.DynAssetAlloc2005.app.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3.IInputItem;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.datalink.app.input.InputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

public class InputItem extends InputDataItem implements
		IInputItem {

	private IStatsDataMatrix statsDataMatrix;
	
	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix){
		this.statsDataMatrix = statsDataMatrix;
	}
	
	/**
	 * The actions call this before getInputData; the panel's table is read into the held matrix.
	 */
	public void setInputData(){
		JTable table = (JTable)((JScrollPane)inputDataPanel.getComponent(0)).getViewport().getView();
		for(int j=0;j<table.getColumnCount();j++){
			for(int i=0;i<table.getRowCount();i++){
				// The matrix is column-major, so get(j) is ticker j; a cell that does not parse as
				// a number throws NumberFormatException.
				statsDataMatrix.getMatrix().get(j).set(i, Double.parseDouble(""+table.getValueAt(i, j)));
			}
		}
	}
	
	/**
	 * The input panel shows the held matrix, one column per ticker.
	 */
	public void set(){
		// The row count comes from the first column, so an empty matrix makes get(0) throw
		// IndexOutOfBoundsException.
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
