/*
 * Declares a Swing action listener that is handed an IHistogram and a stats data vector; what it
 * builds from them is left to implementations.
 */
package dalnero.iAction.stats.basic.vector;

import java.awt.event.ActionListener;

import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.stats.basic.calc.IHistogram;

public interface IBuildHistogramTableAction extends ActionListener{

	public void setHistogram(IHistogram histogram);

	public void setStatsDataVector(IStatsDataVector statsDataVector);
}
