/*
 * Callback whose eventFired method is handed an IStatsDataEvent instance.
 */
package jkr.datalink.iLib.data.stats.event;

public interface IStatsDataEventListener {
	
	public void eventFired(IStatsDataEvent e);
	
}
