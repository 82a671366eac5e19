/*
 * Carries a text description of a statistics data event, which stays an empty string when the
 * no-argument constructor is used.
 */
package jkr.datalink.lib.data.stats.event;

import jkr.datalink.iLib.data.stats.event.IStatsDataEvent;

public class StatsDataEvent implements IStatsDataEvent 
{
	private String eventDesription = "";
	
	public StatsDataEvent()
	{
		
	}
	
	public StatsDataEvent(String eventDesription)
	{
		this.eventDesription = eventDesription;
	}
	
	@Override
	public String getEventDesription() 
	{
		return this.eventDesription;
	}

}
