/*
 * Declares a Swing action listener given a stats data vector, an application item, a table
 * container and an IMatrixStatsCalculator; it adds no methods beyond these setters and
 * actionPerformed.
 */
package dalnero.iAction.stats.basic.vector;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;

public interface ISummaryTableAction  extends ActionListener{

	public void setStatsDataVector(IStatsDataVector statsDataVector);
	
	public void setApplicationItem(IAbstractApplicationItem applicationItem);
	
	public void setTableContainer(ITableContainer tableContainer);
	
	public void setSampleStats(IMatrixStatsCalculator sampleStats);
}
