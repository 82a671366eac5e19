/*
 * Holds a list of simulation records and offers a helper that evaluates a statistic, chosen by a
 * key, over a list of numbers through a matrix statistics calculator.
 */
package dalnero.lib.stats.simulation.model;

import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.simulation.model.ISimulationStats;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public class SimulationStats<R extends ISRecord> 
						implements 
						ISimulationStats<R>
{
	
	
	protected List<R>
						records;
	
	
	protected IMatrixStatsCalculator
						matrixStatsCalculator;
	
	
	public SimulationStats() 
	{
		matrixStatsCalculator = new MatrixStatsCalculator();
	}
	
	
	@Override
	public void setRecords(List<R> records) 
	{
		this.records = records;
	}
	
	
	@Override
	public List<R> getRecords() 
	{
		return records;
	}
	

	protected Double getStats(
							String keyStats,
							List<Double> x) 
	{
		// Only "stats-mean" and "stats-stdev" are known; any other key gives NaN rather than an
		// error, and a null key throws NullPointerException.
		if (keyStats.equals("stats-mean")) 
		{
			return matrixStatsCalculator.mean_x(x);
		
		} else if (keyStats.equals("stats-stdev")) 
		{
			return matrixStatsCalculator.stdev_x(x);
			
		} 
		else 
		{
			return Double.NaN;
		}
		
		
	}
	
}
