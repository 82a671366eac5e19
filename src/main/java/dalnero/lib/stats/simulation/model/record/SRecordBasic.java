/*
 * Adds one x and one y value to SRecord's fields. Both are boxed and start null, so an unset value
 * stays distinct from zero.
 */
package dalnero.lib.stats.simulation.model.record;

import dalnero.iLib.stats.simulation.model.record.ISRecordBasic;

public class SRecordBasic 
					extends
					SRecord
					implements 
					ISRecordBasic 
{

	private Double
					x;
	private Double
					y;
	
	
	public SRecordBasic() {}
	
	
	@Override
	public void setX(Double x) 
	{
		this.x = x;
	}
	
	@Override
	public void setY(Double y) 
	{
		this.y = y;
	}
	
	@Override
	public Double getX() 
	{
		return x;
	}
	
	@Override
	public Double getY() 
	{
		return y;
	}
	
}
