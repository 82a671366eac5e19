/*
 * Swing output for 1D nonlinear regression: a component panel, a titled x–y graph with axis
 * labels, and a repaint count.
 */
package dalnero.iApp.stats.basic;

import java.util.List;

import javax.swing.JPanel;

public interface IOutputNonLinReg1D {

	JPanel getComponentPanel();
	
	void setGraphPanel(
			String graphTitle, 
			List<Double> xnValues, List<Double> yValues, 
			String xLabel, String yLabel);
	
	void setNrepaints(int numberOfRepaints);

}
