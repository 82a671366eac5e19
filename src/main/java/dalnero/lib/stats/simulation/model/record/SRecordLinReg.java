/*
 * Mutable holder for one linear-regression draw: nextRecord stores the residual vector with
 * setRes, and the model function reads it and stores its result with setY.
 */
package dalnero.lib.stats.simulation.model.record;

import java.util.List;

import dalnero.iLib.stats.simulation.model.record.ISRecordLinReg;

public class SRecordLinReg 
					extends
					SRecord
					implements 
					ISRecordLinReg 
{

	
	private List<Double>
					res;
	private List<Double>
					y;
	
	
	public SRecordLinReg() {}
	
	
	@Override
	public void setRes(List<Double> X) 
	{
		this.res = X;
	}
	
	@Override
	public void setY(List<Double> y) 
	{
		this.y = y;
	}
	
	
	@Override
	public List<Double> getRes() 
	{
		return res;
	}
	
	@Override
	public List<Double> getY() 
	{
		return y;
	}
	
	
}
