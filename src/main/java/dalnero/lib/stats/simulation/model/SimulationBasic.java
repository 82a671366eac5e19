/*
 * Simulates a one-input model: the constructor copies the input list into an array, nextRecord(i)
 * wraps the i-th value in a new record, and the inner model function sets that record's y to Fx
 * applied to its x. estimate does nothing, so records can be drawn right after construction.
 */
package dalnero.lib.stats.simulation.model;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.iLib.stats.simulation.model.record.ISRecordBasic;
import dalnero.lib.stats.simulation.model.record.SRecordBasic;

public class SimulationBasic 
					extends 
					SimulationModel<ISRecordBasic>
{
	
	/**
	 * n already equals x.size() here because the superclass constructor runs before field
	 * initializers, so the array has one slot per input value.
	 */
	protected Double[]
					x = new Double[n];
	
	protected IFunctionX<Double, Double>
					Fx;
	
	protected Double
					mu;
	protected Double
					sigma;
	

	public SimulationBasic(
			List<Double> x,
			IFunctionX<Double, Double> Fx) 
	{
		super(x.size());
		
		int i = 0;
		for(Double xi : x) 
		{
			this.x[i] = xi;
			i++;
		}
		
		this.Fx = Fx;
		
		modelFunction = new ModelFunctionBasic();
		
		
		type = "model-basic";
		
	}
	
	
	@Override
	public void estimate() {}
	
	
	protected class ModelFunctionBasic
							implements
							IFunctionX<ISRecordBasic, ISRecordBasic>
	{
		
		@Override
		public ISRecordBasic value(ISRecordBasic rec) 
		{
			Double x = rec.getX();
			
			Double y = Fx.value(x);
			
			rec.setY(y);
			
			return rec;
			
		}
		
		@Override
		public void setParameter(
				String name, 
				Object value) 
						throws ClassCastException 
		{}
		
		@Override
		public Object getParameter(String name) 
		{
			return null;
		}
		
	}
	
	
	@Override
	public ISRecord nextRecord(int i) 
	{
		ISRecordBasic rec = new SRecordBasic();
		
		// i must lie in 0..n-1; any other index throws ArrayIndexOutOfBoundsException.
		Double x = this.x[i];
		rec.setX(x);
		
		return rec;
		
	}
	
}
