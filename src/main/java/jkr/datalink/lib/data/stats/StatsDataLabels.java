/*
 * A statistics element of kind STATS_LABELS that holds a list of label strings; its text form is
 * the id followed by each label on its own line.
 */
package jkr.datalink.lib.data.stats;

import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataLabels;
import jkr.datalink.iLib.data.stats.StatsDataType;

/**
 * Klasa reprezetuje element statystyczny - liste etykiet
 */
public class StatsDataLabels extends StatsDataElement implements IStatsDataLabels {

	private List<String> labels;
	
	
	public StatsDataLabels() {
		super(StatsDataType.STATS_LABELS);
	}
	
	
	public StatsDataLabels(String id) {
		super(id, StatsDataType.STATS_LABELS);
	}
	
	
	@Override
	public List<String> getLabels() {
		return this.labels;
	}
	
	
	@Override
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
	
	
	@Override
	public String toString() {
		
		String str = getId() == null ? "" : getId();
		
		// With no list set, only the id is returned, or an empty string if the id is null; e.g. id
		// "s1" with labels [a, b] gives "s1\r\na\r\nb".
		if(this.labels == null) return str;
		
		for(String label : this.labels) {
			str = str + "\r\n" + label;
		}
		
		return str;
	}
	
}
