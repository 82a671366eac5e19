/*
 * Stats element holding a settable list of string labels.
 */
package jkr.datalink.iLib.data.stats;

import java.util.List;

public interface IStatsDataLabels extends IStatsDataElement {

	public abstract List<String> getLabels();
	

	public abstract void setLabels(List<String> labels);
	
}
