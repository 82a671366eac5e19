/*
 * Common contract for stats elements: a type tag, a settable id and a visibility flag.
 */
package jkr.datalink.iLib.data.stats;

public interface IStatsDataElement {

	public StatsDataType getType();
	
	
	public String getId();


	public void setId(String id);
	
	
	public boolean isVisible();


	public void setVisible( boolean visible );
	
}
