/*
 * Event that carries a text description, which listeners receive through eventFired.
 */
package jkr.datalink.iLib.data.stats.event;

public interface IStatsDataEvent {
	
	public String getEventDesription();
	
}
