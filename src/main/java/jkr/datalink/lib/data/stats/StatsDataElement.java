package jkr.datalink.lib.data.stats;

import jkr.datalink.iLib.data.stats.IStatsDataElement;
import jkr.datalink.iLib.data.stats.StatsDataType;

/**
 * Base of the statistics elements: the kind, the id under which the container keeps the
 * element, and whether it is shown.
 */
public abstract class StatsDataElement implements IStatsDataElement {

	private final StatsDataType type;
	/**
	 * Null when the type-only constructor is used, until setId is called.
	 */
	private String id;
	/**
	 * A new element is shown until setVisible(false) is called.
	 */
	private boolean visible = true;
	
	
	public StatsDataElement(StatsDataType type) {
		this.type = type;
	}
	
	
	public StatsDataElement(String id, StatsDataType type) {
		this.id = id;
		this.type = type;
	}
	
	
	@Override
	public StatsDataType getType() {
		return this.type;
	}
	
	
	@Override
	public String getId() {
		return this.id;
	}
	
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	
	@Override
	public boolean isVisible() {
		return this.visible;
	}
	
	
	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
}
