/*
 * Holds a named list of doubles as a statistics element of type STATS_VECTOR and prints it as
 * text, with the name first and then one value per line.
 */
package jkr.datalink.lib.data.stats;

import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.datalink.iLib.data.stats.StatsDataType;

public class StatsDataVector extends StatsDataElement 
							 implements IStatsDataVector
{
	private String name = "";
	private List<Double> x;
	
	public StatsDataVector()
	{
		super(StatsDataType.STATS_VECTOR);
	}
	
	public StatsDataVector(String id, String name, List<Double> x) 
	{
		super(id, StatsDataType.STATS_VECTOR);
		this.name = name;
		// The caller's list reference is stored, not copied, so later changes to that list show up
		// here.
		this.x = x;
	}
	
	@Override
	public String getVectorName() 
	{
		return this.name;
	}
	
	@Override
	public void setVectorName(String id) 
	{
		this.name = id;
	}

	@Override
	public List<Double> getVector() 
	{
		return this.x;
	}
	
	@Override
	public void setVector(List<Double> x) 
	{
		this.x = x;
	}
	
	@Override
	public String toString()
	{
		String str = name;
		
		if(x == null) return str;
		
		for(Double xi : x)
		{
			// For name "v" and x = [1.0, 2.0], the result is "v\r\n1.0\r\n2.0".
			str = str + "\r\n" + xi;
		}
		
		return str;
	}

}
