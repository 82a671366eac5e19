/*
 * Describes an action listener that plots selected columns of table elements on a sized canvas
 * panel. The plot is limited to a window of first and last rows and columns and to a min-to-max
 * value range, and it switches between 2D and 3D.
 */
package jkr.datalink.iAction.component.table.viewer;

import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableElement;

public interface IViewGraph extends ActionListener {
	
	// set methods
	void setCanvasPanel(JPanel canvasPanel, int canvasWidth, int canvasHeight);
	void setViewTableGraphItem(IAbstractApplicationItem graphItem);
	void setShowAllGraphs(boolean showAllGraphs);
	void setMinValue(double min);
	void setMaxValue(double max);
	void setFirstRow(int firstRow);
	void setFirstCol(int firstCol);
	void setLastRow(int lastRow);
	void setLastCol(int lastCol);
	
	/**
	 * is3dAction is overloaded: the boolean form sets the mode and the no-argument form reports
	 * it.
	 */
	void is3dAction(boolean is3d);	
	<X> void addTableDataElement(ITableElement<X> tableElement, List<String> selectedColumns, String tableName);	
	/**
	 * One flag each for axes, min/max sliders, graphs and the legend.
	 */
	void clearAll(boolean axes, boolean minMaxSliders, boolean graphs, boolean legendVisible);
	
	// get methods
	boolean is3dAction();
	int getFirstRow();
	int getFirstCol();
	int getLastRow();
	int getLastCol();
	int getTableColCount();
	int getTableRowCount();

	void repaint();
	
}
