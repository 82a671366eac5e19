/*
 * Declares drawing numeric data into a Swing panel through a drawable with a line type, either as
 * one series with its name or as a list of series with a matching list of names.
 */
package torralia.finance.IFRS9.geq.iAction.display;

import java.util.List;

import javax.swing.JPanel;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;

public interface IDisplayGraphDataAction {
	
	public void displayDataGraph(List<Double> data, String name, JPanel panel, MyDrawable2D drawable, LineType lineType);
	
	public void displayDataGraph(List<List<Double>> dataList, List<String> names, JPanel panel, MyDrawable2D drawable, LineType lineType);
}
