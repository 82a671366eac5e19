/*
 * Collects one number per record for a named tranche and reduces that list with the inherited
 * getStats.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator.simulation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.TrancheValue;

import dalnero.lib.stats.simulation.model.SimulationStats;

public class SStatsCMO extends SimulationStats<SRecordCMO> {

	public SStatsCMO() {
		super();
	}
	/*
	 * Statistic over the tranche cash flow values of all records;
	 * value keys 0 and 1 are taken relative to the tranche principal.
	 */
	public Double getStats(String keyStats, String trancheName, int keyValue, int keyCashFlow) {
		int n = 0; List<Double> sample = new ArrayList<Double>();
		Double P, V, si;
		for (SRecordCMO record : records) {
			Map<String, TrancheValue> values = record.getValues();
			// Records without the tranche are skipped; if no record has it, n stays 0 and NaN is
			// returned instead of a statistic over an empty sample.
			if (values.containsKey(trancheName)) {
				TrancheValue value = values.get(trancheName);
				P = value.getPrincipal();
				V = value.getCashFlow(keyValue, keyCashFlow);
				if (keyValue == 0 || keyValue == 1) {
					// For example, a cash flow of 80 on a principal of 100 adds 0.8; a zero
					// principal gives an infinite or NaN ratio rather than an exception.
					si = V / P;
					sample.add(si);
				} else {
					sample.add(V);
				}
				n += 1;
			}
		}
		return n == 0 ? Double.NaN : getStats(keyStats, sample);
	}
}
