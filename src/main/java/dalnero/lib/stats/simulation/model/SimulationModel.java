/*
 * Base for simulation models over a record type R. It holds the sample size, a random generator, a
 * matrix calculator, the model and statistic functions and a type label, and hands them out
 * through getters; subclasses assign the model function and type in their constructors and supply
 * estimate and nextRecord(i), which builds the i-th record that the model function then fills. The
 * inner ModelFunction and StatsFunction classes ignore parameter writes and answer null to reads.
 */
package dalnero.lib.stats.simulation.model;

import java.util.List;
import java.util.Random;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.stats.simulation.model.ISimulationModel;
import dalnero.iLib.stats.simulation.model.ISimulationStats;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public abstract class SimulationModel<R extends ISRecord>
							implements 
							ISimulationModel<R>
{
	
	

	protected int 
								n;
	
	protected Random 
								rnd;
	
	
	protected IFunctionX<R, R> 
								modelFunction;
	
	/**
	 * Not assigned in this class, so getStatisticFunction returns null unless a subclass sets it.
	 */
	protected IFunctionX<List<R>, ISimulationStats<R>>
								statisticFunction;
	
	
	protected String
								type;
	
	
	protected IMatrixCalculator
								matrixCalculator;
	
	
	public SimulationModel(int n) 
	{
		// Set before any subclass field initializer runs, which lets subclasses size their arrays
		// from n.
		this.n = n;
		
		rnd = new Random();
		
		matrixCalculator = new MatrixCalculator();
		
		
	}
	
	
	@Override
	public abstract void estimate();
	
	
	@Override
	public abstract ISRecord nextRecord(int i);
	
	
	@Override
	public String getType() 
	{
		return type;
	}
	
	@Override
	public int getSampleSize() 
	{
		return n;
	}
	
	@Override
	public IFunctionX<R, R> getModelFunction() 
	{
		return modelFunction;
	}
	
	@Override
	public IFunctionX<List<R>, ISimulationStats<R>> getStatisticFunction() 
	{
		return statisticFunction;
	}
	
	
	public abstract class ModelFunction
										implements
										IFunctionX<R, R>
	{
		
		protected ModelFunction() {}
		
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
	
	public abstract class StatsFunction
	implements
	IFunctionX<List<R>, ISimulationStats<R>>
	{
		
		protected StatsFunction() {}
		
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
	
}
