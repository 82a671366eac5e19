/*
 * Record holding one pair of boxed Double values, x and y, each read and written through its own
 * accessor.
 */
package dalnero.iLib.stats.simulation.model.record;

public interface ISRecordBasic extends ISRecord{

	public void setX(Double x);
	public void setY(Double y);
	
	public Double getX();
	public Double getY();
}
