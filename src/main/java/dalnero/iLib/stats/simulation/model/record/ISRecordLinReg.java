/*
 * Record holding two lists of Double values, res and y, each set and read as a whole list.
 */
package dalnero.iLib.stats.simulation.model.record;

import java.util.List;

public interface ISRecordLinReg extends ISRecord{

	public void setRes(List<Double> res);
	public void setY(List<Double> y);

	public List<Double> getRes();
	public List<Double> getY();
}
