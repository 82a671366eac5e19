/*
 * Holds one simulation run's sample index and its tranche values keyed by tranche name. The map
 * starts empty, and setValues replaces it outright rather than merging.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator.simulation;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.TrancheValue;

import dalnero.lib.stats.simulation.model.record.SRecord;

public class SRecordCMO extends SRecord {
	
	private int index;
	private Map<String, TrancheValue> values;

	public SRecordCMO(int index) {
		super();
		this.index = index;
		this.values = new LinkedHashMap<String, TrancheValue>();
	}

	public void setValues(Map<String, TrancheValue> values) {
		this.values = values;
	}
	public Map<String, TrancheValue> getValues() {
		return values;
	}

	public int getIndex() {
		return index;
	}
}
